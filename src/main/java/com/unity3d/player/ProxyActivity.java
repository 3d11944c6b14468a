/*
 * Passes every touch event to AdManager before UnityGameActivity dispatches it normally; errors
 * from AdManager are only logged, so the touch still reaches super.
 */
package com.unity3d.player;

import android.view.MotionEvent;

import com.soltalio.UnityGameActivity;

import ad.util.log.Logger;
import app.ads.core.AdManager;

public class ProxyActivity extends UnityGameActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        genAndInvokeByPluginForDispatch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void genAndInvokeByPluginForDispatch(MotionEvent ev) {
        try {
            AdManager.getInstance().dispatchTouchEvent(ev);
        } catch (Throwable e) {
            Logger.e("primer", "genAndInvokeByCheckPluginForDispatch error = " + e);
        }
    }
}
