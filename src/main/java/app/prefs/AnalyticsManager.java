package app.prefs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.Bootstrap;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.core.registry.InstanceRegistry;
import ad.util.log.AssetCacheLoader;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import app.sdk.bridge.AppSdk;
import app.config.facade.ConfigStore;
import app.config.remote.PromoHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 数据统计/上报平台管理类
 * Data statistics/data report platform management class
 */
public class AnalyticsManager extends InstanceRegistry {

    private static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> appClassNames = new ArrayList<>();
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    private int activeFlag = 0;
    private Application application;
    private boolean initDone;
    private final List<AnalyticsAdapter> adapters = new CopyOnWriteArrayList<>();
    private Thread worker = new Thread() {

        @Override
        public void run() {
            super.run();

            ArrayList<Map.Entry<String, HashMap<String, String>>> copies = new ArrayList<>();
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        copies.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    if (copies.size() > 0) {
                        AnalyticsManager.this.dispatchEvents(AppSdk.getInstance().getApplication(), copies);
                        copies.clear();
                    }

                    synchronized (worker) {
                        if (pendingEvents.isEmpty()) {
                            worker.wait();
                        }
                    }
                    Thread.sleep(200L);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.error(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 150) + t);
                }
            }
        }
    };

    public AnalyticsManager() {
        application = null;
        initDone = false;
    }

    private void loadInitClasses() {
        for (String it : initClassNames) {
            loadAdapter(it);
        }
    }

    private void dispatchEvents(Application context, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty()) {
                return;
            }

            for (Map.Entry<String, HashMap<String, String>> entry : events) {
                String eventName = entry.getKey();
                HashMap<String, String> params = entry.getValue();

                HashMap<String, String> finalParams = new HashMap<String, String>();
                Logger.debug(StringDecoder.decode(new byte[]{}, 21), StringDecryptKt.decrypt2(new byte[]{}, 45) + eventName);
                try {
                    if (params.size() > 0) {
                        finalParams.putAll(params);
                    }

                    for (AnalyticsAdapter it : adapters) {
                        it.event(this.getApplication(), eventName, finalParams);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                this.keyBehaviorEvent(eventName, finalParams);

                PrefsStore.getInstance().writeMap(eventName, finalParams);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 19), StringDecryptKt.decrypt2(new byte[]{}, 43) + t);
        }
    }

    private boolean loadAdapter(String className) {
        if (className == null) {
            return false;
        }

        Logger.error(StringDecoder.decode(new byte[]{}, 41), className);

        try {
            Class<AnalyticsAdapter> adapterClass = AnalyticsAdapter.class;
            Class<?> clazz = Class.forName(className);
            if (adapterClass.isAssignableFrom(clazz)) {
                AnalyticsAdapter adapter = (AnalyticsAdapter) clazz.newInstance();
                if (adapter.init(application)) {
                    adapters.add(adapter);
                }

                return true;
            } else if (ApkInstaller.class.isAssignableFrom(clazz)) {
                ApkInstaller initializer = (ApkInstaller) clazz.newInstance();
                initializer.init(application);
                return true;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return false;
    }

    private void loadClassNames() {

        initClassNames.clear();
        appClassNames.clear();

        if (application == null) {
            return;
        }

        String analyticsConfigName = null;
        try {
            analyticsConfigName = ConfigStore.getShared().getString(StringDecryptKt.decrypt2(new byte[]{}, 159));
            Logger.info(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 40) + analyticsConfigName);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        // load config file
        List<String> decodeText;
        try {
            decodeText = AssetCacheLoader.getAssetEntries(application, analyticsConfigName);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            Logger.debug(StringDecoder.decode(new byte[]{}, 251), StringDecryptKt.decrypt2(new byte[]{}, 62) + decodeText.size());
            for (int i = 0; i < decodeText.size(); ++i) {
                String xml = decodeText.get(i);

                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder doctBuilder = docFactory.newDocumentBuilder();
                Document doc = doctBuilder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = doc.getDocumentElement();
                if (root != null) {
                    //保存一起init的类名
                    Element initElem = (Element) root.getElementsByTagName(StringDecryptKt.decrypt2(new byte[]{}, 126)).item(0);
                    if (initElem != null) {
                        if (!initClassNames.contains(initElem.getTextContent())) {
                            initClassNames.add(initElem.getTextContent());
                        }
                    }

                    //保存的app注册来的类名
                    Element appElem = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 224)).item(0);
                    if (appElem != null) {
                        if (!appClassNames.contains(appElem.getTextContent())) {
                            appClassNames.add(appElem.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) InstanceRegistry.getInstance(AnalyticsManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter it : adapters) {
            it.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter it : adapters) {
            it.onCreate(activity);
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 172), StringDecryptKt.decrypt2(new byte[]{}, 231));
        TrackerManager.sharedInstance().pauseTimers();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter it : this.adapters) {
            it.onDestroy(activity);
        }
        TrackerManager.sharedInstance().onMainActivityPaused(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter it : adapters) {
            it.onPause(activity);
        }
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 153));
        TrackerManager.sharedInstance().stopTimers();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter it : adapters) {
            it.onResume(activity);
        }
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 61));
        TrackerManager.sharedInstance().startTimers();
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
        Logger.info(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 1));
    }

    public void applicationOnCreate(Application app) {
        application = app;

        loadClassNames();

        for (String it : appClassNames) {
            loadAdapter(it);
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 211), StringDecryptKt.decrypt2(new byte[]{}, 241) + appClassNames.size() + StringDecoder.decode(new byte[]{}, 90) + initClassNames.size());
    }

    public void event(String eventName, String json) {
        for (AnalyticsAdapter it : adapters) {
            it.event(this.getApplication(), eventName, json);
        }
    }

    public void event(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 197), StringDecryptKt.decrypt2(new byte[]{}, 93) + eventName + StringDecryptKt.decrypt2(new byte[]{}, 45) + params);
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<>(params)));
            }
            synchronized (worker) {
                worker.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(StringDecryptKt.decrypt2(new byte[]{}, 141), StringDecryptKt.decrypt2(new byte[]{}, 99) + t);
        }
    }

    public int getActiveFlag() {
        try {
            String v = PromoHelper.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 41));
            if (!TextUtils.isEmpty(v)) {
                int iv = Integer.parseInt(v);
                TrackerManager.sharedInstance().storeInt(iv);
                return iv;
            }

            // read from kv-store
            return KvStore.getInt(StringDecoder.decode(new byte[]{}, 178), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 16), StringDecryptKt.decrypt2(new byte[]{}, 110) + t);
        }
        return this.activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    public void init() {

        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 33), StringDecryptKt.decrypt2(new byte[]{}, 168));

        if (initDone) {
            return;
        }
        initDone = true;

        if (worker != null) {
            worker.start();
        }

        Bootstrap.start();

        loadInitClasses();

        TrackerManager.sharedInstance().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        return PrefsStore.getInstance().readBoolean(eventName);
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 0) + eventName + StringDecoder.decode(new byte[]{}, 33) + params);
        TrackerManager.sharedInstance().event(eventName, params);
    }

    public void pay(double value1, double value2, int value3) {
        for (AnalyticsAdapter it : adapters) {
            it.pay(value1, value2, value3);
        }
    }

    public void pay(double value1, String value2, int value3, double value4, int value5) {
        for (AnalyticsAdapter it : adapters) {
            it.pay(value1, value2, value3, value4, value5);
        }
    }

    public int queryAdTypeDisPlayCount(String key) {
        return PrefsStore.getInstance().readInt(key);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String key) {
        return PrefsStore.getInstance().readLegacyInt(key);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return PrefsStore.getInstance().readLong(eventName);
    }

    public void registerMonitorEvent(ArrayList<String> eventNames) {
        PrefsStore.getInstance().saveStringList(eventNames);
    }

    public void setActiveFlag(int value) {
        activeFlag = value;
        TrackerManager.sharedInstance().storeInt(activeFlag);
    }

    public void setAppointEventListener(PrefsStore.MapWriter listener) {
        PrefsStore.getInstance().registerListener(listener);
    }
}
