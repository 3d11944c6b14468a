/*
 * Loads a test plugin into EventDispatcher through its private loadPlugin method. It then checks
 * that a custom event sent through AdManager.TJCustomEvent reaches the plugin's map-taking event
 * method with each parameter. The dispatcher is handed only a class name, so the test never holds
 * the plugin instance. The plugin therefore records into static fields that the test reads.
 */
package com.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import app.ads.core.AdManager;
import app.analytics.bridge.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherPluginTest {
    /**
     * Static and shared with the plugin. A single-count latch trips on the first event and cannot
     * be reset, so later events in the same process do not affect it.
     */
    static final CountDownLatch got = new CountDownLatch(1);
    /**
     * Keys are stored as event id, "/", parameter name, so the test looks up "level_up/level".
     */
    static final HashMap<String, String> seen = new HashMap<>();

    @Test
    public void theGamesEventReachesTheLoadedPlugins() throws Exception {
        // the plugin list's asset key and tag are hidden strings: hand the loader the name the list gives
        Method load = EventDispatcher.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        load.setAccessible(true);
        // getName yields the binary name, with $ before the nested class's name.
        load.invoke(EventDispatcher.getInstance(), Plugin.class.getName(), RuntimeEnvironment.getApplication());

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        AdManager.getInstance().TJCustomEvent("level_up", params);
        // Dispatch may finish off the test thread, so the test waits up to 10 seconds.
        assertTrue(got.await(10, TimeUnit.SECONDS));
        assertEquals("3", seen.get("level_up/level"));
    }

    /**
     * Public, static and with an implicit no-argument constructor, so it can be created from its
     * name alone. Every AnalyticsTracker hook is overridden, and only the map-taking event records
     * anything.
     */
    public static class Plugin extends AnalyticsTracker {
        public void event(Context c, String id, HashMap<String, String> map) {
            // Each key is prefixed with the event id, e.g. id "level_up" and key "level" give
            // "level_up/level" mapped to "3".
            for (String key : map.keySet()) seen.put(id + "/" + key, map.get(key));
            got.countDown();
        }
        /**
         * Reports a successful init.
         */
        public boolean init(Context context) { return true; }
        public void applicationOnCreate(Application application) {}
        public void applicationAttachBaseContext(Application base) {}
        public void onResume(Activity activity) {}
        public void onPause(Activity activity) {}
        public void onCreate(Activity activity) {}
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
        public void onDestroy(Activity activity) {}
        public void setDebugMode(boolean isDebug) {}
        public void setOpenGLContext(GL10 mGl10) {}
        public void setPlayerLevel(int level) {}
        public void startLevel(String level) {}
        public void finishLevel(String s1, String s2) {}
        public void failLevel(String s1, String s2) {}
        public void pay(double cash, double coin, int source) {}
        public void pay(double cash, String item, int amount, double price, int source) {}
        public void buy(String item, int amount, double price) {}
        public void use(String item, int amount, double price) {}
        public void bonus(double coin, int source) {}
        public void bonus(String item, int amount, double price, int source) {}
        /**
         * The overloads without a map do nothing, so only the map-taking event can trip the latch.
         */
        public void event(Context context, String eventId) {}
        public void event(Context context, String eventId, String label) {}
        public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {}
        public void profileSignIn(String userID) {}
        public void profileSignIn(String provider, String ID) {}
        public void profileSignOff() {}
    }
}
