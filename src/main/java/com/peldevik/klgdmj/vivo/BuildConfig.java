package com.peldevik.klgdmj.vivo;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldevik.klgdmj.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "klgdmj_vivo_ad_870003";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "3.2.6.0";
}
