package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/**
 * Hooks an ad's view up to the action broadcasts sent for the ad: the ad's interaction id
 * ({@link AdIdHelper}) is the action that its messages carry.
 */
public class BroadcastHelper {

    /** The last state of an interaction, after which the ad's page has nothing left to wait for. */
    private static final int CODE_FINISHED = 3;

    public static void register(AdItem adItem, ActionListener listener) {
        if (adItem == null || TextUtils.isEmpty(adItem.getInteractionId())) {
            return;
        }
        String action = adItem.getInteractionId();
        ActionBroadcastManager manager = ActionBroadcastManager.getInstance();
        if (!manager.hasListener(action, listener)) {
            manager.addListener(action, listener);
        }
        manager.subscribe(action);
    }

    public static void unregister(AdItem adItem) {
        if (adItem == null || TextUtils.isEmpty(adItem.getInteractionId())) {
            return;
        }
        ActionBroadcastManager.getInstance().unsubscribe(adItem.getInteractionId());
    }

    /** Closes the ad's page once the ad's interaction has finished. */
    public static void handleAction(ActionMessage message, AdItem adItem, Activity activity) {
        if (message == null || adItem == null || activity == null
                || !TextUtils.equals(message.getMessage(), adItem.getInteractionId())) {
            return;
        }
        if (message.getCode() == CODE_FINISHED && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
