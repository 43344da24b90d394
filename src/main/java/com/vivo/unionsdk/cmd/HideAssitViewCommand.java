/*
 * Command 10014 carrying the dismiss delay as a decimal string and the hideStem text. A null
 * hideStem is left out.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public static final int KEY = 10014;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long dismissDelay, String hideStem) {
        addParam("dismissDelay", String.valueOf(dismissDelay));
        addParam("hideStem", hideStem);
    }
}
