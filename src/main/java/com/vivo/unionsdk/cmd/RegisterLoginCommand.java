/*
 * Command with key 10017; setCommandParams adds the user name, password, phone and extra, each
 * under its own fixed key.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public static final int KEY = 10017;

    public RegisterLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String userName, String password, String phone, String extra) {
        addParam("userName", userName);
        addParam("password", password);
        addParam("phone", phone);
        addParam("extra", extra);
    }
}
