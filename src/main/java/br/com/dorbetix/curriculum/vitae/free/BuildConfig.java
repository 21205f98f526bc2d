package br.com.dorbetix.curriculum.vitae.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.dorbetix.curriculum.vitae.free";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "107.0";
  public static final int VERSION_CODE = 107;
}
