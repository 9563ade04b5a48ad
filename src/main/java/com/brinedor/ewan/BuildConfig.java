package com.brinedor.ewan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selvidex.ewan";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "port";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final int APP_VER = 202;
    public static final boolean LOG_DEBUG = true;
}
