/*
 * Robolectric tests that check the app's packaged resources against its generated R classes. Every
 * constant must resolve back to its own type and name, and strings must be non-empty. The login
 * and ad layouts must inflate with children in a fixed order, the drawables must load, and the
 * manifest permission must be signature-protected and requested. The shared inflate helper pins
 * child count and order so the layout tests can cast children by index.
 */
package com.welsara.yl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Inflates with no parent, then asserts the exact child count and that child i carries ids[i].
     * Index-based casts in callers hold only while the layout keeps this order.
     */
    private ViewGroup inflate(int layout, int... ids) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
        assertEquals(ids.length, root.getChildCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], root.getChildAt(i).getId());
        }
        return root;
    }

    @Test
    public void everyConstantOfBothRClassesNamesItsOwnResource() throws Exception {
        // Each nested class of an R class (string, id, layout and so on) is one resource type. Its
        // public int fields are static, hence getInt(null).
        for (Class<?> r : new Class<?>[] {R.class, com.miviren.yl.guopan.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // For example, R.string.app_name must resolve to "string/app_name". A stale or
                    // colliding id would name a different entry.
                    assertEquals(type.getSimpleName() + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void stringsResolve() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // The field name is the failure message, so an empty string reports which entry
            // failed.
            assertTrue(field.getName(), res.getString(field.getInt(null)).length() > 0);
        }
        assertEquals("Security", res.getString(R.string.app_name));
    }

    @Test
    public void loginFormInflates() {
        ViewGroup form = inflate(R.layout.plugin_login, R.id.username, R.id.txt_username, R.id.password, R.id.txt_password, R.id.tips);
        assertEquals(res.getText(R.string.plugin_login_account), ((TextView) form.getChildAt(0)).getText());
        assertEquals(res.getText(R.string.plugin_login_password), ((TextView) form.getChildAt(2)).getText());
        assertTrue(form.getChildAt(1) instanceof EditText);
        // The mask drops the class bits and flags so only the variation is compared. For example,
        // textPassword's TYPE_CLASS_TEXT | 0x80 reduces to 0x80.
        int type = ((EditText) form.getChildAt(3)).getInputType();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, type & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void adPopupInflates() {
        ViewGroup popup = inflate(R.layout.plugin_ads, R.id.image_ad, R.id.image_close);
        // Both views need a src drawable; a background alone leaves getDrawable null.
        assertNotNull(((ImageView) popup.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) popup.getChildAt(1)).getDrawable());
    }

    @Test
    public void drawablesLoad() throws Exception {
        for (Field field : com.miviren.yl.guopan.R.drawable.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void permissionIsDeclaredAsSignatureAndUsed() throws Exception {
        PackageManager pm = context.getPackageManager();
        // getPermissionInfo throws NameNotFoundException if the permission is undeclared, so the
        // test fails before the protection check.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(Manifest.permission.JPUSH_MESSAGE, 0).getProtection());
        String[] used = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the package requests nothing, and then asList throws
        // instead of failing the assertion.
        assertTrue(Arrays.asList(used).contains(Manifest.permission.JPUSH_MESSAGE));
    }
}
