/*
 * Command with key 10023 that passes trans numbers as a single string under the transNos key.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public static final int KEY = 10023;

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
