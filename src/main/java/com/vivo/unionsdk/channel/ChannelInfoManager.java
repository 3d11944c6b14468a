/*
 * Process-wide singleton that obtains the channel string, caches it in ChannelPrefs, forwards it
 * to a command server and hands results to waiting callbacks on the main thread. init must run
 * first: it either loads the cached value or starts a read whose result arrives in onReadResult,
 * which acts only once per initialization. addCallback queues a listener and, once initialized,
 * either answers at once or asks DataRequester; every notification empties the queue.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channelInfo;
    private Handler mainHandler;

    // 是否初始化的原子操作
    private AtomicBoolean initialized = new AtomicBoolean(false);

    // 是否已开始读取渠道信息
    private AtomicBoolean requesting = new AtomicBoolean(false);

    //渠道状态，由请求结果设置为 0、1 或 2
    private int channelStatus = 0;

    /**
     * Passed to callbacks by addCallback when channelStatus is 1, but notifyCallbacks then
     * substitutes channelInfo.
     */
    private String data = null;

    /**
     * A Vector, so adds from any thread are synchronized; the list is cleared after each delivery,
     * so a registration is dropped after one notification.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * 直接请求渠道信息
     */
    public void fetchChannelInfo() {
        // Bails out when a value is already known, when init has not supplied a context, or while
        // a read is pending.
        if(!TextUtils.isEmpty(channelInfo)) { //如果有值直接返回
            return;
        }

        if(context == null) {
            return;
        }

        if(requesting.get()){ //正在请求渠道信息
            return;
        }

        // Clearing initialized lets the coming onReadResult be accepted even after an earlier
        // initialization.
        initialized.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, since the singleton lives for
        // the whole process.
        this.context = context.getApplicationContext();

        ChannelPrefs prefs = ChannelPrefs.getInstance(this.context);
        channelInfo = prefs.getChannelInfo();
        if(TextUtils.isEmpty(channelInfo)) {
            // With nothing cached the channel is read and delivered to onReadResult; initialized
            // stays false until then.
            ChannelInfoReader.readChannel(this.context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 14), StringDecryptKt.decrypt2(new byte[]{}, 170));
            initialized.set(true);
            channelStatus = ChannelPrefs.getInstance(this.context).getChannelStatus();
        }
    }

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // Before initialization the callback just waits in the list; onReadResult later calls
        // requestChannelFromServer if any are waiting.
        if(initialized.get()) {
            if (channelStatus == 1) {
                notifyCallbacks(data);
            } else {
                requestChannelFromServer();
            }
        } else {
            LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 52));
        }
    }

    private void requestChannelFromServer() {
        // Without a channel string there is nothing to query, so waiters receive an empty string
        // through notifyCallbacks.
        if(TextUtils.isEmpty(channelInfo)) {
            notifyCallbacks(null);
            return;
        }

        DataRequester.requestData(context.getPackageName(), channelInfo, new ChannelInfoReadCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                // Only code 1 is persisted; 0 sets status 2, and any other code resets status to 0
                // and reports the code.
                switch (errorCode){
                    case 0:
                        channelStatus = 2;
                        break;
                    case 1:
                        channelStatus = 1;
                        ChannelPrefs.getInstance(context).saveChannelStatus(1);
                        break;
                    default:
                        channelStatus = 0;
                        ReportHelper.reportWithParams(context, StringDecoder.decode(new byte[]{}, 111), new String[]{String.valueOf(errorCode)});
                        break;
                }
                notifyCallbacks(data);
            }
        });
    }

    @Override
    public void onReadResult(String readResult) {
        LOG.d(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 94) + callbacks.size());
        requesting.set(false);
        // Late results, e.g. a second read after a cached init, are ignored once initialized is
        // set.
        if(initialized.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 142));
            return;
        }

        initialized.set(true); //首次拿到渠道即视为初始化完成
        channelInfo = readResult;
        ChannelPrefs prefs = ChannelPrefs.getInstance(context);
        prefs.saveChannelInfo(channelInfo);

        sendChannelInfoToServer();

        if(callbacks.size() > 0) { //如果有对象需要接收渠道内容请求一次
            requestChannelFromServer();
        }
    }

    private void sendChannelInfoToServer() {
        if(TextUtils.isEmpty(channelInfo)) {
            return;
        }

        // The command is sent only while the dynamic client is not active.
        if(!DynamicClientHelper.getInstance().isActive()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channelInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                    command);
            LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 37) + channelInfo);
        }
    }

    /**
     * forward到主线程进行发布
     */
    private void notifyCallbacks(final String result) {
        if(callbacks.size() == 0) {
            return;
        }
        // Callbacks run on the main looper; the list is read when the Runnable runs, so callbacks
        // added after the post are delivered and cleared too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String params = result == null ? "" : result;
                // With status 1 the cached channelInfo replaces the returned data.
                if(channelStatus == 1){
                    params = channelInfo;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(params);
                }
                //发送完后需要清空callback
                callbacks.clear();
                LOG.d(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 148) + params);
            }
        });
    }

    private ChannelInfoManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static class InstanceHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    public interface ChannelInfoReadCallback {
        /**
         * 读取渠道信息的结果
         */
        void onResult(int errorCode, String data);
    }
}
