package com.lf.templefliprunner;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
