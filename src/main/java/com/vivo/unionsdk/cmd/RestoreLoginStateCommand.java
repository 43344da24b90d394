package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.registry.PluginInfo;

import java.util.Map;

/** Hands the service app the account that this game last signed in with (and its parent account). */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final int KEY = 10025;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(PluginInfo pluginInfo) {
        if (pluginInfo != null) {
            addParams(pluginInfo.toMap());
        }
    }

    public void addParentParam(PluginInfo parentInfo) {
        if (parentInfo == null) {
            return;
        }
        for (Map.Entry<String, String> entry : parentInfo.toMap().entrySet()) {
            addParam("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
