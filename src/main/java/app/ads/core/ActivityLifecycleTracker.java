/*
 * Forwards Activity lifecycle callbacks into an androidx LifecycleRegistry and into
 * AppInitializer, and turns launch and new intents into deeplink parameters for AdManager. Each
 * on-method mirrors one Activity callback, and the registry built in the constructor is exposed
 * through getLifecycle so a host can serve it as its Lifecycle. onResume and onNewIntent both pass
 * intents to handleDeeplink, which merges extras and URI query parameters into one map of strings.
 * Focus gains trigger an ad timeout check unless AdManager reports the hide-ad flag as 1.
 */
package app.ads.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import ad.event.AdManager3;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.config.remote.PromoHelper;
import app.sdk.bridge.AppInitializer;
import app.sdk.bridge.EventReporter;

public class ActivityLifecycleTracker {

    /**
     * Created once in the constructor; the registry only accepts events in lifecycle order, so
     * callers must invoke onCreate, onStart, onResume, onPause, onStop and onDestroy in the order
     * the Activity receives them.
     */
    public LifecycleRegistry lifecycleRegistry;

    public void init() {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppInitializer.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The registry moves to paused before AppInitializer sees the activity, so observers of
     * getLifecycle are notified first.
     */
    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_PAUSE);
        AppInitializer.handlePause(activity);
    }


    /**
     * Collects intent extras and URI query parameters as deeplink parameters,
     * only for intents whose target component matches the configured channel.
     */
    public final void handleDeeplink(Intent intent) {
        // A null intent, as from an activity with none, is ignored rather than throwing.
        if (intent == null) return;
        Bundle extras = null;
        ComponentName componentName = intent.getComponent();
        // Intents with no explicit component are skipped entirely, so their URI query parameters
        // are never read either.
        if(componentName != null) {
            String className = componentName.getClassName();
            if(!className.contains(PromoHelper.getInstance().getChannel())){
                return;
            }
            extras = intent.getExtras();
            // Returning here also skips the URI block below, so an intent with a data URI but no
            // extras yields no parameters.
            if (extras == null) return;
            HashMap<String, String> deeplinkParams = new HashMap<>();
            for (String key : extras.keySet()) {
                // The log runs before the null check, so keys whose value is null are logged even
                // though they are not stored.
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 49), StringDecryptKt.decrypt(new byte[]{}, 99) + key + StringDecoder.decrypt(new byte[]{}, 227) + extras.get(key));
                Object value = extras.get(key);
                if (value!=null){
                    // Every value is stored as a string: a Long 42 becomes "42", a Boolean true
                    // becomes "true", and any other type goes through String.valueOf.
                    if (value instanceof String) {
                        deeplinkParams.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        deeplinkParams.put(key, String.valueOf(extras.get(key)));
                    }

                }

            }

            // Query parameters are put after the extras, so a query key that matches an extra key
            // overwrites the extra's value.
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                for (String key : queryParameterNames) {
                  // For a repeated name such as ?a=1&a=2, getQueryParameter returns only the first
                  // value, "1".
                  String  value = uri.getQueryParameter(key);
                    deeplinkParams.put(key, value);
                    Logger.log(StringDecoder.decrypt(new byte[]{}, 78), StringDecoder.decrypt(new byte[]{}, 51) + key + StringDecryptKt.decrypt(new byte[]{}, 98) + value);
                }

            }
            // setDeeplinkParams is called only with a non-empty map; an intent that produces
            // nothing makes no call.
            if(deeplinkParams.size()>0){
                AdManager.getInstance().setDeeplinkParams(deeplinkParams);
            }
        }
    }

    /**
     * Runs the registry event first, then AppInitializer, then reparses the activity's current
     * intent, so the same deeplink is handed to AdManager again on every resume.
     */
    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_RESUME);
        AppInitializer.handleResume(activity);
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 46), StringDecryptKt.decrypt(new byte[]{}, 104));



        Intent intent = activity.getIntent();
        handleDeeplink(intent);

    }


    /**
     * With hasFocus true and a hide-ad flag of 0 the timeout check runs; with the flag at 1, or on
     * focus loss, nothing happens.
     */
    public void onFocusChanged(boolean hasFocus) {

        boolean hasHideAd = AdManager.getInstance().getHideAdFlag()==1;
        if(hasFocus&&!hasHideAd) {

            AdManager3.getInstance2().checkShowTimeout();
        }
    }

    /**
     * The registry enters the created state before AppInitializer and the window flags are
     * applied.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_CREATE);
        AppInitializer.handleCreate(activity);
        EventReporter.reportLevel(4);
        PromoHelper.getInstance().applyWindowFlags(activity);

    }

    /**
     * The new intent is parsed directly because activity.getIntent(), used by onResume, returns it
     * only if the activity has called setIntent.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        AppInitializer.handleNewIntent(activity, intent);
        Logger.log(StringDecoder.decrypt(new byte[]{}, 146), StringDecryptKt.decrypt(new byte[]{}, 149) + intent);
        handleDeeplink(intent);
    }

    /**
     * Only the registry is updated on stop; AppInitializer receives no stop call.
     */
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_STOP);
    }

    public void onDestroy(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_DESTROY);
        AppInitializer.handleDestroy(activity);
    }


    /**
     * Returns the live registry, so observers see every event this tracker forwards.
     */
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public ActivityLifecycleTracker(LifecycleOwner lifecycleOwner) {

        lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);
    }

    /**
     * After ON_START the registry is in the started state, which onResume's ON_RESUME builds on.
     */
    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_START);
        Logger.log(StringDecoder.decrypt(new byte[]{}, 18), StringDecryptKt.decrypt(new byte[]{}, 199));
    }
}
