/*
 * Command with key 10008 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public static final int KEY = 10008;

    public QueryVibrateEnableStatusCommand() {
        super(KEY);
    }
}
