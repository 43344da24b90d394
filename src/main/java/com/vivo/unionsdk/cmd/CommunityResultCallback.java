/*
 * Command 50107 from the service app. It passes the community name and id to SdkController, along
 * with "success", which is true only when the text equals "true" ignoring case.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The game's community, if it has one. */
public class CommunityResultCallback extends Callback {
    public static final int KEY = 50107;

    public CommunityResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onCommunityResult(getBooleanParam("success"), getParam("communityName"),
                getParam("communityId"));
    }
}
