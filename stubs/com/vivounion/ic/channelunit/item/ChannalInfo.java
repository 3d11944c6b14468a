/* Stand-in for the channel-reader library's result item (com.vivounion.ic.channelunit): the channel read from the
 * game's APK, or why none was read. */
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }
}
