/* Stand-in for the channel-reader library (com.vivounion.ic.channelreader): picks the reader for the game's APK
 * (1: channel in the archive comment, 2: in the signing block) and reads with it. */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        try {
            return V1ChannelReader.readComment(apk).isEmpty() ? 2 : 1;
        } catch (Exception e) {
            return 2;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 1 ? V1ChannelReader.readChannel(apk, packageName)
                : V2ChannelReader.readChannl(apk, packageName);
    }
}
