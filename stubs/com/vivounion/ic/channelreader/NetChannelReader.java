/* Stand-in for the channel-reader library (com.vivounion.ic.channelreader): reads the installed game's channel on a
 * worker thread and answers the callback with it ("" when none). */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.File;

public class NetChannelReader {
    public static void getChannelInfo(final Context context, final String packageName, final ChannelInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channel = "";
                try {
                    File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                    channel = ChannelReaderUtil.readChannel(apk, packageName).getChannel();
                } catch (Exception ignored) {
                    // no APK to read: no channel
                }
                callback.onReadResult(channel);
            }
        }, "channel-reader").start();
    }
}
