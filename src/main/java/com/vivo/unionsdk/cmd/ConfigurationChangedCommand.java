/*
 * A command with key 10002 and no parameters, sent to the service app.
 */
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
    public static final int KEY = 10002;

    public ConfigurationChangedCommand() {
        super(KEY);
    }
}
