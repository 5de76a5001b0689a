/*
 * Exposes this package's custom permission name as a compile-time string constant.
 */
package com.welsara.yl.sdk;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welsara.yl.sdk.permission.JPUSH_MESSAGE";
    }
}
