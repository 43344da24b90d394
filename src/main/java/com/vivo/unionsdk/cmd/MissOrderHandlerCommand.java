/*
 * Command with key 10004 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public static final int KEY = 10004;

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
