package com.welsara.yl.sdk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
