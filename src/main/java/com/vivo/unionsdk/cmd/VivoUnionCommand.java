/*
 * Command with key 10016 that carries an API name and its data string as two params.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public static final int KEY = 10016;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String apiName, String data) {
        addParam("apiName", apiName);
        addParam("data", data);
    }
}
