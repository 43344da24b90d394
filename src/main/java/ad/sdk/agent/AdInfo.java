package ad.sdk.agent;

/**
 * One loaded ad, as the registry and the ad views hand it on.
 */
public class AdInfo {
}
