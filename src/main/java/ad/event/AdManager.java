package ad.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ad.reward.video.VivoAdSource;
import adsdk.ad.core.item.NativeAdData;
import app.activity.tracking.MainThread;

/**
 * The ad side of the game: keeps the game activity with its ad container (the host where ads go),
 * the ad requests by position name, and the ad source that loads and shows them.
 */
public class AdManager {
    private static AdManager instance;
    private Application application;
    private Activity topActivity;
    private ViewAdHost adHost;
    private BaseAdSource adSource;
    private final ConfigStore config = new ConfigStore();
    private final SparseArray<AdInfo> adParams = new SparseArray<>();
    private final HashMap<String, AdInfo> positions = new HashMap<>();

    public static synchronized AdManager instance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AdManager getInstance() {
        return instance();
    }

    /** Takes a view out of whatever holds it. */
    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- the program's life

    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    /** Creates the ad source and starts it with the ad settings (the app id, the launch splash's position). */
    public void init() {
        if (adSource == null) {
            adSource = new VivoAdSource();
            adSource.loadAdSource(config);
        }
    }

    public void activityOnCreate(Activity activity) {
        topActivity = activity;
        adHost = new GameAdHost(activity);
        if (adSource != null) {
            adSource.init(activity);
            // the game starts with the launch splash of the ad settings' splash position; the splash loader shows it
            // over the activity in front, so it is opened once this activity's start has run on to its resume
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    adSource.openSplash(config.getSecondaryValue(), config.getAppId(), "", "");
                }
            });
        }
    }

    public void activityOnResume(Activity activity) {
        topActivity = activity;
        if (adSource != null) {
            adSource.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        if (adSource != null) {
            adSource.onPause();
        }
    }

    public void releaseActivity(Activity activity) {
        if (adSource != null) {
            adSource.onDestroy();
        }
        if (adHost != null && adHost.getActivity() == activity) {
            adHost = null;
        }
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    // ---- where ads go

    public ViewGroup getAdContainer(String type) {
        return adHost != null ? adHost.getParent() : null;
    }

    public ViewGroup getContainer(String type) {
        return getAdContainer(type);
    }

    public void addViewWithType(View view, String type) {
        if (adHost != null) {
            adHost.addADView(view, type);
        }
    }

    /** The host that shows the ad of this request: the game activity's ad container. */
    public AdHost createAdListener(AdInfo adInfo) {
        return adHost;
    }

    // ---- ad requests

    void register(AdInfo adInfo) {
        adParams.put(adInfo.getId(), adInfo);
    }

    void unregister(AdInfo adInfo) {
        adParams.remove(adInfo.getId());
        if (positions.get(adInfo.getLabel()) == adInfo) {
            positions.remove(adInfo.getLabel());
        }
    }

    /**
     * Clears the shown ads that were never closed through the source's clearTimeOutAd (which clears an ad by
     * its native item) and lets them go, so that their positions load again.
     */
    void clearShownAds() {
        for (int i = adParams.size() - 1; i >= 0; i--) {
            AdInfo adInfo = adParams.valueAt(i);
            if (adInfo.shown && adInfo.getAdData() != null && adSource != null) {
                adSource.clearTimeOutAd(adInfo);
                adInfo.onClosed();
            }
        }
    }

    public AdInfo getAdParamById(int id) {
        return adParams.get(id);
    }

    public NativeAdData getAdView(AdInfo adInfo) {
        return (NativeAdData) NativeAdProxy.getInstance().getNativeData(adInfo.getId());
    }

    /** Ad requests from a JSON array of objects of string values. */
    public List<AdInfo> parseAdParamList(String json) {
        List<AdInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, object.optString(key));
                }
                list.add(new AdInfo(params));
            }
        } catch (JSONException | RuntimeException e) {
            return list;
        }
        return list;
    }

    /** The request for a position: the one waiting, or a new one that the source starts loading. */
    public AdInfo getAdInfo(String name) {
        AdInfo adInfo = positions.get(name);
        if (adInfo == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", name);
            adInfo = new AdInfo(params);
            positions.put(name, adInfo);
            init();
            adSource.loadAD(adInfo);
        }
        return adInfo;
    }

    // ---- the game's ad calls

    public void openAd(String name) {
        AdInfo adInfo = getAdInfo(name);
        adSource.openAD(adInfo, createAdListener(adInfo));
    }

    /** Opens an ad with the numbers the game gives for it (kept as the request's p1, p2, ...). */
    public void openAd(String name, int... values) {
        AdInfo adInfo = getAdInfo(name);
        for (int i = 0; i < values.length; i++) {
            adInfo.putParam("p" + (i + 1), String.valueOf(values[i]));
        }
        adSource.openAD(adInfo, createAdListener(adInfo));
    }

    /** Opens the native ad of a position for a channel. */
    public void showMsgAD(String name, String channel) {
        AdInfo adInfo = getAdInfo(name);
        adInfo.putParam("channel", channel);
        adSource.openAD(adInfo, createAdListener(adInfo));
    }

    public void closeAd(String name) {
        NativeAdProxy.getInstance().closeAd(name);
        AdInfo adInfo = positions.get(name);
        if (adInfo != null && adSource != null) {
            adSource.closeAD(adInfo);
        }
    }

    public boolean isAdReady(String name) {
        AdInfo adInfo = getAdInfo(name);
        return adInfo.ready;
    }

    public boolean onBackPressed() {
        return adSource != null && adSource.onBackPressed();
    }

    public void dispatchTouchEvent(MotionEvent event) {
        if (adSource != null) {
            adSource.dispatchTouchEvent(event);
        }
    }
}
