package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The service side of the channel as seen from this process: the app types of the client packages
 * that registered with it. A game process has none registered, so other packages read as -1.
 */
public class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? -1 : type;
    }
}
