package sdk.feature.app.base.share;

/**
 * The web screen's script bridge, as WebActivity keeps it in a field.
 */
public class ShareItem {
}
