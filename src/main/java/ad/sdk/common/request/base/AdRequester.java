package ad.sdk.common.request.base;

/**
 * Base of the ad manager.
 */
public class AdRequester {
}
