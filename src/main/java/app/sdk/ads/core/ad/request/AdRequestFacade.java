/*
 * An immutable bundle of one ad request's config, parameters and model, each fixed at
 * construction.
 */
package app.sdk.ads.core.ad.request;

import app.image.ad.AdRequestConfig;
import app.sdk.ads.core.ad.model.AdRequestModel;
import app.sdk.ads.core.ad.model.AdRequestParams;

/**
 * What one ad request is made of.
 */
public class AdRequestFacade {
    public final AdRequestConfig config;
    public final AdRequestParams params;
    public final AdRequestModel model;

    /**
     * None of the three arguments is checked, so any of them may be null.
     */
    public AdRequestFacade(AdRequestConfig config, AdRequestParams params, AdRequestModel model) {
        this.config = config;
        this.params = params;
        this.model = model;
    }
}
