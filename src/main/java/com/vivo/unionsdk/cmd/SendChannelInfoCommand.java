/*
 * Command with key 10011 that sends the channel info string under the channelInfo key.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public static final int KEY = 10011;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo) {
        addParam("channelInfo", channelInfo);
    }
}
