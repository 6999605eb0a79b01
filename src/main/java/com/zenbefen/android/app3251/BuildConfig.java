package com.zenbefen.android.app3251;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
