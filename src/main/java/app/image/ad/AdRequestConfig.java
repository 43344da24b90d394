package app.image.ad;

/**
 * The ad types a request is made for.
 */
public enum AdRequestConfig {
    SPLASH, NATIVEEXPRESSAD, NATIVEUNIFIEDAD, UNIFIED_BANNER, UNIFIED_INTERSTITIAL
}
