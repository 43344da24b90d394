package app.ad.nativeview;

/**
 * The native ad bridge that NativeDispatchProxy creates and hands out.
 */
public class NativeAdBridge {
}
