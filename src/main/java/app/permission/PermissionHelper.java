package app.permission;

import android.content.Context;

import app.dialog.net.SessionConfig;
import app.sdk.core.util.Settings;

/**
 * Stores the player's answer to the agreement screen and tells the callback, when one is set.
 */
public class PermissionHelper {
    /** The agreement flag that an accepted agreement leaves in the settings. */
    public static final int FLAG_AGREED = 1;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public Callback callback;

    public static PermissionHelper getInstance(Context context) {
        Settings.init(context);
        return INSTANCE;
    }

    public void setFlag() {
        Settings.putInt(SessionConfig.KEY_AGREEMENT_FLAG, FLAG_AGREED);
    }

    public void clearFlag() {
        Settings.remove(SessionConfig.KEY_AGREEMENT_FLAG);
    }

    public interface Callback {
        void onAgree();

        void onCancel();
    }
}
