package com.drateto.android.service;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
