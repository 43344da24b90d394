package app.sdk.core.ui.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.webkit.WebView;

import app.sdk.core.ui.ads.AdManager;
import app.sdk.core.util.Settings;

/**
 * The agreement screen's options, read from the app's settings: the screen orientation, the
 * agreement items, the age type (1 to 3 show an age tip), the company name, the age tips' popup
 * pages and other config values.
 */
public class ProtocolHelper {
    public static final String KEY_ORIENTATION = "protocol_orientation";
    public static final String KEY_AGREEMENT_ITEMS = "protocol_agreement_items";
    public static final String KEY_AGE_TYPE = "protocol_age_type";
    public static final String KEY_COMPANY_NAME = "protocol_company_name";
    public static final String KEY_POPUP_URL = "protocol_popup_url_";
    public static final String KEY_CONFIG = "protocol_config_";

    private static final ProtocolHelper INSTANCE = new ProtocolHelper();

    public static ProtocolHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        Settings.init(activity);
        AdManager.getInstance().attach(activity);
    }

    public int getOrientation() {
        return Settings.getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The agreement items, stored comma-separated; null when there are none. */
    public String[] getAgreementItems() {
        String items = Settings.getString(KEY_AGREEMENT_ITEMS, "");
        return TextUtils.isEmpty(items) ? null : items.split(",");
    }

    public int getAgeType() {
        return Settings.getInt(KEY_AGE_TYPE, 0);
    }

    public String getCompanyName() {
        return Settings.getString(KEY_COMPANY_NAME, "");
    }

    public String getConfigValue(String key) {
        return Settings.getString(KEY_CONFIG + key, null);
    }

    /** The page that explains the age tip of this age type, or null. */
    public String getPopupUrl(Context context, int ageType) {
        return Settings.getString(KEY_POPUP_URL + ageType, null);
    }

    /** Shows the page in a popup over the activity. */
    public void show(Activity activity, String url) {
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }
}
