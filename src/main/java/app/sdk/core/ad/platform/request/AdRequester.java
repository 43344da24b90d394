package app.sdk.core.ad.platform.request;

import com.vivo.mobilead.util.SystemUtil;

/**
 * The platform that the app's ad requests carry.
 */
public class AdRequester {

    /** The request platform, as the ad requests send it. */
    public static String getPlatform() {
        return String.valueOf(SystemUtil.getPlatform());
    }
}
