/*
 * Command 111, carrying the channel info and the package version as its two text arguments.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(111);
    }

    public void setParams(String channelInfo, String packageVersion) {
        put("channelInfo", channelInfo);
        put("packageVersion", packageVersion);
    }
}
