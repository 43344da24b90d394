/*
 * Command 10012 carrying channel info and package version. addParam drops null values, so either
 * one may be absent.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public static final int KEY = 10012;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
