/* Stand-in for the channel-reader library (com.vivounion.ic.channelreader): a v2-signed APK keeps its channel in the
 * signing block, whose layout is the library's own; no channel is read from there. */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, new UnsupportedOperationException("no v2 channel block reader"));
    }
}
