/*
 * Reports a launch result: logs the code with its getErrorMessage text, then shows a short toast.
 * The toast uses the context held by the callback's launchTask and has one text for success and
 * another for any failure.
 */
package com.vivo.mobilead.util;

import android.widget.Toast;

import com.vivo.mobilead.util.thread.SafeRunnable;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * 结果toast
 */

public class HybridResultToast extends SafeRunnable {

    public final LaunchCallback callback;
    public final int resultCode;

    public HybridResultToast(LaunchCallback callback, int result) {
        this.callback = callback;
        this.resultCode = result;
    }

    @Override
    public void safelyRun() {
        String tips = decode(new byte[]{}, 221) + resultCode + decode(new byte[]{}, 221) + HybridAdUtils.getErrorMessage(resultCode);
        Logger.logDebug(decrypt2(new byte[]{}, 212), tips);
        // Toast.makeText needs a thread with a Looper, so this task has to run on such a thread,
        // for example the main thread.
        Toast.makeText(callback.launchTask.context, resultCode == 0
                ? decrypt2(new byte[]{}, 172)
                : decrypt2(new byte[]{}, 19), Toast.LENGTH_SHORT).show();
    }

}
