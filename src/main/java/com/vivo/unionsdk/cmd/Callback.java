package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command that the service app sends to the game; {@link CommandClient} runs it on the main thread. */
public abstract class Callback extends BaseCommand {
    protected Callback(int commandKey) {
        super(commandKey);
    }

    /** @param success whether the command came from the connected service (rather than a local replay) */
    public abstract void doExec(Context context, boolean success);

    protected int getIntParam(String key, int defaultValue) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected boolean getBooleanParam(String key) {
        return Boolean.parseBoolean(getParam(key));
    }
}
