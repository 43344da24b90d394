/*
 * Command 10015 carrying the logout reason as a decimal string; for example, reason 2 becomes "2".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int KEY = 10015;

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int reason) {
        addParam("reason", String.valueOf(reason));
    }
}
