package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the service app to open one of its pages (login, pay, exit, ...) over the given activity. */
public class JumpCommand extends BaseCommand {
    public static final int KEY = 10024;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("caller", activity.getClass().getName());
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
        addParams(params);
    }

    public int getJumpType() {
        try {
            return Integer.parseInt(getParam("jumpType"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
