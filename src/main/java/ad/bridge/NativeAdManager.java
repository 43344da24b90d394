package ad.bridge;

/**
 * The ad manager's agent for one kind of ad; the manager keeps it in a field.
 */
public class NativeAdManager {
}
