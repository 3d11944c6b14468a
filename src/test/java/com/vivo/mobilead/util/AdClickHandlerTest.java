/*
 * Checks how a click on an app ad is routed, depending on whether the ad's package is installed.
 * appAd builds the model the click handler receives by writing private fields through set. Each
 * test passes that model to AdClickHandler.handleAdClickDefault, then checks the returned code and
 * one side effect. The installed case checks a chooser intent started from an activity; the
 * uninstalled case checks the download switch kept by the DownloadCacheManager singleton.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.DownloadCacheManager;
import com.vivo.mobilead.model.AdRequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {
    /**
     * APP is both the package installed in the first test and the package the ad item carries, so
     * the handler's installed check can match them.
     */
    private static final String APP = "com.shop";

    /** An app ad (interaction 2) as the ad views hand it over: its app item's download id and package are APP. */
    private static AdModel appAd() throws Exception {
        // The item is built from a JSON object with a single entry under the empty key, and 2 as
        // its second argument, matching the interaction type set on the model below.
        AdItem item = new AdItem(new JSONObject().put("", APP), 2);
        set(AdBase.class, item, "packageName", APP);
        AdModel model = new AdModel();
        set(AdModel.class, model, "interactionType", 2);
        set(AdModel.class, model, "splashInfo", item);
        return model;
    }

    /**
     * If name is not declared on type itself, getDeclaredField throws NoSuchFieldException, and
     * the calling test fails with it.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void aClickOnAnInstalledAppsAdOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        // The package, a Main activity and a MAIN/LAUNCHER filter for it are all registered, so
        // the package manager can resolve a launch intent for APP.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // A real activity is used as the context so the shadow records what it starts and the test
        // can read it back.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        int result = AdClickHandler.handleAdClickDefault(activity, appAd(), new AdRequestParams());

        // The app's remote config (hidden key, empty here) asks for the chooser over the app's launch intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, result);
        // The started intent is a chooser, and the launch intent it wraps in EXTRA_INTENT must
        // name the Main activity registered above.
        assertEquals(main, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent());
    }

    @Test
    public void aClickOnAnAppNotInstalledStartsItsDownload() throws Exception {
        // Nothing is installed here and the context is the application, so the handler takes the
        // download path and returns 5.
        int result = AdClickHandler.handleAdClickDefault(RuntimeEnvironment.getApplication(), appAd(), new AdRequestParams());

        assertEquals(5, result);
        // The switch changes asynchronously, so the loop polls up to 50 times at 100 ms, about 5
        // seconds, until downloads are no longer enabled for APP.
        for (int i = 0; i < 50 && DownloadCacheManager.getInstance().isDownloadEnabled(APP); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, DownloadCacheManager.getInstance().getSwitchState(APP));
    }
}
