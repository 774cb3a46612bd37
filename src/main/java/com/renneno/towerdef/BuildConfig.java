package com.renneno.towerdef;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renneno.towerdef";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.5";
  public static final int VERSION_CODE = 72;
}
