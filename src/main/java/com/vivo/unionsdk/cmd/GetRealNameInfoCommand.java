/*
 * A command with key 10009 and no parameters, sent to the service app.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public static final int KEY = 10009;

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
