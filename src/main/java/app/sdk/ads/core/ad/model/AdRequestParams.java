/*
 * An empty holder for request parameters that declares no members.
 */
package app.sdk.ads.core.ad.model;

public class AdRequestParams {
}
