/*
 * Command with key 10006 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public static final int KEY = 10006;

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
