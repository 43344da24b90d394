package ads.view.banner;

/**
 * What a PrivacyClickListener is bound to; its click handling is native.
 */
public class ImageTracker {
}
