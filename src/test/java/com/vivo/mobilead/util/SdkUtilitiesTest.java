package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.util.view.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad SDK's checks of what the user sees and of the network, and its worker thread. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilitiesTest {

    private static void awaitWorker() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.runOnWorker(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** An opaque view in a half-transparent parent is seen at the parent's alpha. */
    @Test
    public void viewInAHalfTransparentParentHasItsAlpha() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.setAlpha(0.5f);
        View ad = new View(RuntimeEnvironment.getApplication());
        parent.addView(ad);

        assertEquals(50, ViewUtils.getEffectiveAlpha(ad));
    }

    /** A shown view that lies wholly outside its parent is not visible enough. */
    @Test
    public void viewOutsideItsParentIsNotVisibleEnough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View ad = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = 500;
        parent.addView(ad, params);
        activity.setContentView(parent, new FrameLayout.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdViewUtil.isViewVisibleEnough(ad, 50));
    }

    /** The network lost while the receiver listens: the SDK no longer takes the device as online. */
    @Test
    public void lostNetworkIsSeenAsDisconnected() throws Exception {
        NetworkTypeHelper.setNetworkType(100);
        Constructor<NetworkTypeHelper.NetworkChangeReceiver> receiver =
                NetworkTypeHelper.NetworkChangeReceiver.class.getDeclaredConstructor();
        receiver.setAccessible(true);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);

        receiver.newInstance().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("", lost));

        assertFalse(NetworkTypeHelper.isConnected(RuntimeEnvironment.getApplication()));
    }

    /** A task scheduled with a delay from the worker thread waits for it and can still be cancelled. */
    @Test
    public void delayedTaskFromTheWorkerWaitsAndCanBeCancelled() throws Exception {
        final AtomicBoolean ran = new AtomicBoolean();
        final Runnable task = () -> ran.set(true);
        ThreadUtil.runOnWorker(() -> ThreadUtil.runDelayed(task, 60_000));
        awaitWorker();
        assertFalse(ran.get());
        ThreadUtil.cancel(task);
    }

    /** An image asked for before the cache is open is answered once, with nothing. */
    @Test
    public void imageAskedForBeforeTheCacheOpensIsAnsweredOnce() throws Exception {
        final AtomicInteger answers = new AtomicInteger();
        DiskCache.getInstance().loadAsyncOrFail("", 0, (key, bitmap) -> answers.incrementAndGet());
        awaitWorker();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.get());
    }
}
