/*
 * Command with id 122. setParams puts the channel info string under "channelInfo".
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(122);
    }

    public void setParams(String channelInfo) {
        put("channelInfo", channelInfo);
    }
}
