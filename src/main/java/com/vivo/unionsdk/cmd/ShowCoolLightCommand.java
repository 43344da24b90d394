/*
 * Command with key 10018 whose one parameter, level, is sent as its decimal string.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public static final int KEY = 10018;

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
