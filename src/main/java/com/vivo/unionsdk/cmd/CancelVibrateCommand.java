/*
 * A command with key 10005 and no parameters, sent to the service app.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public static final int KEY = 10005;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
