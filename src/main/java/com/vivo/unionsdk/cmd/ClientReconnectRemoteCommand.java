/*
 * A command with key 10001 and no parameters, sent to the service app.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 10001;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
