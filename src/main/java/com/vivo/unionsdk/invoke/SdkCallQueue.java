/*
 * Holds SDK calls made before a client exists and replays them through that client once init
 * supplies it. init stores the client, schedules initSdk through MainThread.runOrPost and then
 * starts draining the queue; enqueue adds a call and tries to drain at once. Draining posts one
 * task per call, so queued calls run in the order they were added.
 */
package com.vivo.unionsdk.invoke;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitializer;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.MainThread;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SdkCallQueue {
    /**
     * Holds at most 100 pending calls; when it is full, offer in enqueue returns false and the
     * call is dropped.
     */
    private ArrayBlockingQueue<MethodInvoker> callQueue = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    public void init(final ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> config,
                     final SdkInitCallback callback, final InitCallback initCallback) {
        // Assigned before the init task and the first drain, because dispatchPending does nothing
        // while sdkClient is null; calls queued before init wait until this point.
        this.sdkClient = sdkClient;
        initOnUiThread(context, appId, config, callback, initCallback);
        dispatchPending();
    }

    private void initOnUiThread(final Context context, final String appId, final Map<String, String> config,
                                final SdkInitCallback callback, final InitCallback initCallback) {
        MainThread.runOrPost(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 91));
                    sdkClient.initSdk(context, appId, config, callback, initCallback);
                } catch(Throwable e) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 44), StringDecryptKt.decrypt(new byte[]{}, 136));
                    SdkInitializer.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(final MethodInvoker invoker) {
        callQueue.offer(invoker);
        dispatchPending();
    }

    /**
     * Each posted task polls and invokes one call, then calls dispatchPending again, so the queue
     * drains one call per task; e.g. three queued calls give three tasks, and the fourth check
     * finds the queue empty and posts nothing.
     */
    private void dispatchPending() {
        LOG.d(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 107));
        if (!callQueue.isEmpty() && sdkClient != null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 236), StringDecryptKt.decrypt(new byte[]{}, 70));
            MainThread.runOrPost(new SafetyTask() {
                @Override
                public void doTask() {
                    // Checked again inside the task because another pending task may already have
                    // emptied the queue, and poll would then return null.
                    if (!callQueue.isEmpty()) {
                        callQueue.poll().invoke(sdkClient);
                    }
                    dispatchPending();
                }
            });
        }
    }

}
