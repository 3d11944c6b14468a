/*
 * Worker-thread task that opens an item's hybrid app for launchHybridItem. It builds a Request
 * from the ad's native info (icon URL, title and one fixed value) and hands it to Hybrid.execute.
 * A LaunchCallback wrapping this task receives the result, so later steps can reach the stored
 * context through it.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * 快应用启动任务
 */

public final class HybridLaunchTask extends SafeRunnable {

    public final AdModel model;
    public final Context context;
    public final int type;
    public final int index;

    public HybridLaunchTask(AdModel md, Context ctx, int type, int index) {
        this.model = md;
        this.context = ctx;
        this.type = type;
        this.index = index;
    }

    @Override
    public void safelyRun() {
        // Not checked for null here; canLaunchItem has already made sure getNativeInfo is not null
        // before posting this task.
        final AdDetailInfo infoBean = model.getNativeInfo();
        Request request = new Request(decrypt2(new byte[]{}, 121));
        String iconUrl = infoBean.getIconUrl();
        request.addParam(decrypt2(new byte[]{}, 200), iconUrl);
        String title = infoBean.getTitle();
        request.addParam(decode(new byte[]{}, 208), title);
        request.addParam(decrypt2(new byte[]{}, 162), decode(new byte[]{}, 22));
        Hybrid.execute(context, request, new LaunchCallback(this));
    }
}
