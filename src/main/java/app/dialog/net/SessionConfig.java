package app.dialog.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.sdk.core.util.Settings;

/**
 * The agreement flag (-1 when none is stored) and the agreement pages of each company: the user
 * agreement, the privacy policy and the third-party list, stored as URLs per company index.
 */
public class SessionConfig {
    public static final String KEY_AGREEMENT_FLAG = "agreement_flag";
    public static final String KEY_USER_AGREEMENT_URL = "user_agreement_url_";
    public static final String KEY_PRIVACY_POLICY_URL = "privacy_policy_url_";
    public static final String KEY_THIRD_PARTY_URL = "third_party_url_";

    private static final SessionConfig INSTANCE = new SessionConfig();

    public static SessionConfig getInstance() {
        return INSTANCE;
    }

    public int getAgreementState() {
        return Settings.getInt(KEY_AGREEMENT_FLAG, -1);
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, KEY_USER_AGREEMENT_URL + companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, KEY_PRIVACY_POLICY_URL + companyIndex);
    }

    public void openThirdParty(Activity activity, int companyIndex) {
        open(activity, KEY_THIRD_PARTY_URL + companyIndex);
    }

    private void open(Activity activity, String key) {
        String url = Settings.getString(key, null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
