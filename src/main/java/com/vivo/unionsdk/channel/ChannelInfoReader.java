/*
 * Reads the distribution channel stamped into the app's own installed package file on a background
 * pool thread and passes the result to a callback. A scheme is chosen by mode. The channel is
 * accepted when the read result checks out or when the SDK switch is off; otherwise an empty
 * string is reported. Every path that has a non-null callback calls it exactly once, including the
 * exception path.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.core.SdkSwitch;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.ThreadPools;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Utility class for reading the channel of the installed application
 */
public class ChannelInfoReader {

    public static void readChannel(final Context context, final ChannelInfoCallback callback) {
        // Reading the package file is disk work, so it runs off the caller's thread.
        ThreadPools.cachedPool.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nothing to report to, so the file is not read at all.
            if (callback == null) {
                return;
            }
            //默认把渠道号定为空串
            String channel = "";
            try {
                ApplicationInfo appInfo = context
                        .getPackageManager().getApplicationInfo(packageName, 0);
                File appFile = new File(appInfo.sourceDir);
                // Mode 1 and mode 2 pick the matching reader; any other mode keeps the generic
                // result read on the next line.
                int mode = ChannelReaderUtil.getMode(appFile, packageName);
                ChannalInfo info = ChannelReaderUtil.readChannel(appFile, packageName);
                if (mode == 1) {
                    info = V1ChannelReader.readChannel(appFile, packageName);
                } else if (mode == 2) {
                    info = V2ChannelReader.readChannl(appFile, packageName);
                }
                // When the switch is off, the channel is used even if the check failed.
                if (info.isRight() || !SdkSwitch.getInstance().isEnabled()) {
                    channel = info.getChannel();
                    LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 87), StringDecryptKt.decrypt2(new byte[]{}, 34) + channel);
                    callback.onReadResult(channel);
                } else {
                    if (info.mException != null) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 130), info.mException);
                    } else {
                        LOG.i(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 90));
                    }
                    // The channel is still the empty default at this point.
                    callback.onReadResult(channel);
                }
            } catch (Exception ex) {
                //以防万一
                LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 234), ex);
                // Any failure, such as an unknown package or an unreadable file, yields an empty
                // channel.
                callback.onReadResult("");
            }
        }
    }
}
