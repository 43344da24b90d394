/*
 * Command 10020 carrying the given login parameters plus "silent" as "true" or "false". Null keys
 * or values are skipped.
 */
package com.vivo.unionsdk.cmd;

import java.util.Map;

public class ClientLoginCommand extends BaseCommand {
    public static final int KEY = 10020;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(Map<String, String> loginParams, boolean isSilent) {
        addParams(loginParams);
        addParam("silent", String.valueOf(isSilent));
    }
}
