package se.synenia.media.reader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "se.synenia.media.reader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "spidAuthPrenlyPushProviderSourcepointCmpSystemvoicePulseKantarSifoReporting";
  public static final String FLAVOR_auth = "spidAuth";
  public static final String FLAVOR_cmp = "sourcepointCmp";
  public static final String FLAVOR_pushProvider = "prenlyPushProvider";
  public static final String FLAVOR_reporting = "pulseKantarSifoReporting";
  public static final String FLAVOR_tts = "systemvoice";
}
