/*
 * Command with key 10003 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
    public static final int KEY = 10003;

    public ShowSecretaryCommand() {
        super(KEY);
    }
}
