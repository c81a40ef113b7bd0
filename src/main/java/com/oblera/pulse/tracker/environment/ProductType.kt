/*
 * Product categories, each carrying its exact text label in type; ProviderProperties uses the
 * ANDROID_APP and ANDROID_TABLET_APP labels as defaults.
 */
package com.oblera.pulse.tracker.environment

enum class ProductType  (var type: String) {
        WEB("Web"),
        RESPONSIVE_WEB("ResponsiveWeb"),
        M_SITE("M-Site"),
        ANDROID_APP("AndroidApp"),
        IOS_APP("iOSApp"),
        ANDROID_TABLET_APP("AndroidTabletApp"),
        IPAD_APP("iPadApp"),
        WINDOW_PHONE_APP("WindowPhoneApp"),
        HYBRID_APP("HybridApp"),
        REACT_NATIVE_APP("ReactNativeApp"),
        UNIVERSAL_WINDOWS_PLATFORM_APP("UniversalWindowsPlatform"),
        OTHER("Other"),
        UNDEFINED("Undefined");
}
