/*
 * The splash-ad variant of AdInfo; it adds nothing to the inherited getters.
 */
package app.sdk.ads.core.ad.data;

import app.sdk.ads.common.data.AdResponse;

public class SplashAdInfo extends AdInfo {
    public SplashAdInfo(AdResponse response) {
        super(response);
    }
}
