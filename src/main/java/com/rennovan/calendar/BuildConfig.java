/**
 * Written by hand in the form of the build-generated class; the Maven build generates none.
 */
package com.rennovan.calendar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rennovan.calendar";
  public static final String VERSION_NAME = "1.0.0";
  // Field from build type: release
  public static final boolean DEBUG_MODE = false;
}
