/*
 * Command 10019 carrying one effect id as a decimal string; for example, 3 becomes "3".
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public static final int KEY = 10019;

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
