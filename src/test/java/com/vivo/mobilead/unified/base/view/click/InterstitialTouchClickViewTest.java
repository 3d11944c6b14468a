/*
 * Lays out an InterstitialTouchClickView at 200 by 150 in a Robolectric activity and sends it one
 * tap as a down event and an up event at the same point. It checks what the click listener
 * receives: the view itself and an AdRequestParams holding the tap's coordinates, the default
 * click scene, area 100 and jump type 1.
 */
package com.vivo.mobilead.unified.base.view.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTouchClickViewTest {

    @Test
    public void tapOnTheAdContainerReachesItsListenerWithWhereItWasTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialTouchClickView adContainer = new InterstitialTouchClickView(activity);
        activity.setContentView(adContainer, new FrameLayout.LayoutParams(200, 150));
        final List<View> views = new ArrayList<>();
        final List<AdRequestParams> clicks = new ArrayList<>();
        adContainer.setOnADWidgetClickListener((view, params) -> {
            views.add(view);
            clicks.add(params);
        });
        // Lets the layout requested by setContentView run before the view is touched.
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the point (30, 40), 50 ms apart, so the pair reads
        // as a single tap and gives exactly one click.
        adContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        adContainer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks.size());
        assertSame(adContainer, views.get(0));
        AdRequestParams params = clicks.get(0);
        assertEquals(30, params.x);
        assertEquals(40, params.y);
        assertEquals(ApiConfig.ClickScene.DEFAULT, params.clickScene);
        assertEquals(100, params.area);
        assertEquals(1, params.jumpType);
    }
}
