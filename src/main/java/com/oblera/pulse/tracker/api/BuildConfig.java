package com.oblera.pulse.tracker.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.oblera.pulse.tracker.api";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String TRACKER_VERSION_CODE = "100002";
}
