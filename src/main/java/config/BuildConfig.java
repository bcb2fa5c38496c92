package config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.image_gallery_saver_plus";
  public static final String BUILD_TYPE = "release";
}
