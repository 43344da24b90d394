/*
 * Starts activities for the SDK in three ways. jumpToClientActivity builds a view intent when the
 * target parses with a scheme, and otherwise an explicit intent for a class name; it copies params
 * into intent extras. The link form of jumpTo appends params to the link's query instead of to
 * extras. The jump-type form of jumpTo does not start anything itself: it hands a JumpCommand to
 * CommandClient. Both intent-building paths add the caller package under one extra key and go
 * through start, which returns false when no activity matches or the start is refused.
 * jumpToGameCenter is the link form of jumpTo under another name.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/** Opens pages of the service app and of the game center: by link, by activity, or by jump command. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    /**
     * Extra key for the caller package. In jumpToClientActivity it is set after the params, so a
     * param with this same key is overwritten by the caller package.
     */
    private static final String EXTRA_CALLER = "callerPackage";

    private JumpUtils() {
    }

    /** Opens {@code target}: a link if it has a scheme, else an activity class name. */
    public static boolean jumpToClientActivity(Activity activity, String target, String callerPackage,
            Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return false;
        }
        Intent intent = new Intent();
        Uri uri = Uri.parse(target);
        if (uri.getScheme() != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
        } else {
            // setClassName with the activity as context targets a class in the calling app's own
            // package.
            intent.setClassName(activity, target);
        }
        putExtras(intent, params);
        intent.putExtra(EXTRA_CALLER, callerPackage);
        return start(activity, intent);
    }

    /** Opens a deep link with the parameters added to its query. */
    public static boolean jumpTo(Activity activity, String link, String callerPackage, Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return false;
        }
        // Params become query parameters rather than extras, so the opened page reads them from
        // the link itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, withQuery(link, params));
        intent.putExtra(EXTRA_CALLER, callerPackage);
        return start(activity, intent);
    }

    /** Asks the service app to open its page of the given jump type. */
    public static boolean jumpTo(Activity activity, int jumpType, String callerPackage, Map<String, String> params) {
        if (activity == null) {
            return false;
        }
        // Returns true as soon as the command is handed to CommandClient; whether the page
        // actually opens is not reported back here.
        CommandClient.getInstance().sendCommandToServer(callerPackage, new JumpCommand(activity, jumpType, params));
        return true;
    }

    public static boolean jumpToGameCenter(Activity activity, String link, String callerPackage,
            Map<String, String> params) {
        return jumpTo(activity, link, callerPackage, params);
    }

    private static Uri withQuery(String link, Map<String, String> params) {
        // buildUpon keeps the query the link already has, and appendQueryParameter adds rather
        // than replaces. For example, ?a=1 plus {a:2} gives ?a=1&a=2, with values percent-encoded.
        Uri.Builder builder = Uri.parse(link).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void putExtras(Intent intent, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    private static boolean start(Activity activity, Intent intent) {
        // Only two failures are caught: no activity matches the intent, or the caller is not
        // allowed to start it. In both cases the intent is logged and false is returned.
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LOG.w(TAG, "cannot open " + intent);
            return false;
        }
    }
}
