/*
 * Opens an activity whose window is cut to one pixel in the top-left corner and closes itself half
 * a second later. While it is resumed it reports a visible state of 1 to AppCore, and the create,
 * restart and resume steps each write a log entry.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.platform.core.AppCore;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.activity.tracking.MainThread;
import ad.util.log.Logger;

public class TransparentActivity extends Activity {


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Shrink the window to a single pixel in the top-left corner, then close shortly after
        Window window = getWindow();
        // With LEFT|TOP gravity, the x and y offsets of 0 count from the top-left corner, so the
        // 1x1 window sits exactly in that corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        Logger.log(StringDecoder.decode(new byte[]{}, 94), StringDecryptKt.decrypt(new byte[]{}, 241));
        // The Runnable runs finish on the main thread after 500 ms and holds a reference to this
        // activity until then.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransparentActivity.this.finish();
            }
        }, 500L);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.log(StringDecoder.decode(new byte[]{}, 67), StringDecryptKt.decrypt(new byte[]{}, 17));
    }


    @Override
    public void onResume() {
        super.onResume();
        AppCore.setVisibleState(1);
        Logger.log(StringDecoder.decode(new byte[]{}, 239), StringDecryptKt.decrypt(new byte[]{}, 40));
    }


}
