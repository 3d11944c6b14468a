/*
 * Keeps one process-wide registry of SocialSdkBase agents and routes app calls to them by integer
 * type. init(), which activityOnCreate also triggers, reads plugin class names from XML asset
 * entries and loads each class by reflection. Each agent is added only once its own init reports
 * back, and init then reads the default type from a second XML asset. Activity lifecycle calls fan
 * out to every registered agent. Login, share, invite and user-info calls look up one agent with
 * getAgent, and several are posted to the main thread through MainThread. Results return through
 * caller callbacks, through EventBus events, or through the registered mini-program and wxAppid
 * callback lists.
 */
package com.o.o.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torletor.sdk.base.SocialSdkBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lib.util.text.crypt.strings.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.config.facade.ConfigStore;
import app.sdk.bridge.AppSdk;
import ad.util.log.AssetCacheLoader;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import lib.sdk.callback.ByteStringCodec;
import lib.sdk.callback.CallbackResult;
import lib.sdk.callback.ResultCallback;
import lib.sdk.callback.WxConfigCallback;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {

    private static AgentManager instance = null;

    /**
     * Filled by loadPluginConfig and read by init. Being static, it is shared across instances,
     * and it is cleared at the start of each load that has a context.
     */
    private static final List<String> pluginClassNames = new ArrayList<String>() {
    };

    /**
     * Agents appear here only from the init callback passed in loadAgent, so the order follows
     * completion of each agent's init, and getAgent returns the first match by type.
     */
    private List<SocialSdkBase> agents = new ArrayList<SocialSdkBase>();
    /**
     * Set to true before loading starts, so init runs its body at most once, even if plugin
     * loading or default-type parsing fails.
     */
    private boolean initialized = false;
    /**
     * Created lazily by registerMiniProgramCallbacks; while it is null, both dispatch methods
     * return at once.
     */
    private List<ByteStringCodec> miniProgramCallbacks;
    /**
     * Stays 0 until init runs; init then sets 1 and may change it to 2, 3 or 4 from the config
     * asset, and getDefaultAgent looks up this type.
     */
    private int defaultType = 0;
    /**
     * volatile, so a value stored by setWxAppid is seen by registerWxConfigCallback on another
     * thread.
     */
    private volatile String wxAppid;
    /**
     * Callbacks waiting for wxAppid. A copy-on-write list lets notifyWxConfigCallbacks remove
     * entries while iterating, because the loop walks a snapshot.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    /**
     * Hands the current wxAppid once to each queued callback and removes it, all under the class
     * lock; when none are queued it only logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.warn(StringDecryptKt.decrypt2(new byte[]{}, 156), StringDecryptKt.decrypt2(new byte[]{}, 174));
                return;
            }
            for (WxConfigCallback safeCallBack : wxConfigCallbacks) {
                safeCallBack.onResult(wxAppid);
                wxConfigCallbacks.remove(safeCallBack);
            }
        }
    }

    // Reads the plugin class names from the configured XML entries.
    private void loadPluginConfig(Context context) {
        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 15));
        // Without a context nothing is cleared or loaded, so pluginClassNames keeps its previous
        // contents.
        if (null == context) {
            return;
        }
        pluginClassNames.clear();
        try {
            try {
                // The asset path comes from ConfigStore, and getAssetEntries then returns a list
                // of strings, each treated below as a whole XML document.
                String file = ConfigStore.getInstance().resolvePath(StringDecoder.decode(new byte[]{}, 141));
                Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 50) + file);

                List<String> assetsList = AssetCacheLoader.getAssetEntries(context, file);
                Logger.debug(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 212) + assetsList);
                // A null or empty list leaves pluginClassNames empty, so init loads no agents.
                if (assetsList == null || assetsList.size() == 0) {
                    Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 90), StringDecryptKt.decrypt2(new byte[]{}, 255));
                    return;
                }
                for (String fileName : assetsList) {
                    // Each entry's own text, taken as bytes in the platform default charset, is
                    // parsed as XML rather than opened as a file.
                    Document document = DocumentBuilderFactory
                            .newInstance()
                            .newDocumentBuilder()
                            .parse(new ByteArrayInputStream(fileName.getBytes()));
                    Element documentElement = document.getDocumentElement();
                    if (null == documentElement) {
                        continue;
                    }
                    Logger.debug(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 139));
                    // Only the first element with the looked-up tag supplies a class name; a
                    // document without one is skipped instead of ending the loop.
                    Element elementsByTagName = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 125)).item(0);
                    if (null == elementsByTagName) {
                        continue;
                    }
                    pluginClassNames.add(elementsByTagName.getTextContent());
                    Logger.debug(StringDecoder.decode(new byte[]{}, 48), StringDecryptKt.decrypt2(new byte[]{}, 110) + elementsByTagName.getTextContent());
                }

            } catch (IOException e) {
                // Any parse or I/O failure ends the whole loop, because the catch sits outside it;
                // the names collected so far are kept.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 88), StringDecryptKt.decrypt2(new byte[]{}, 112));
            // Other throwables are logged and rethrown, so they leave init after initialized is
            // already true.
            throw t;
        }
        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 57), StringDecryptKt.decrypt2(new byte[]{}, 98));
    }

    /**
     * Loads the named class with this class's loader. If it extends SocialSdkBase, it is
     * instantiated through its no-argument constructor and its init is started with the app
     * context. A null name returns early, and a class that is not a SocialSdkBase is skipped. A
     * missing class or any exception is swallowed.
     */
    private void loadAgent(String pluginClassName) {
        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 22) + pluginClassName);

        if (pluginClassName == null) {
            return;
        }
        Class<SocialSdkBase> agentBase = SocialSdkBase.class;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class agentClass = classLoader.loadClass(pluginClassName);
            if (agentBase.isAssignableFrom(agentClass)) {
                final SocialSdkBase agent = (SocialSdkBase) agentClass.newInstance();
                Logger.debug(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 19));

                agent.init(AppSdk.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 124) + pluginClassName);

                        // The agent is registered only when its init runs this Runnable, so an
                        // agent whose init never calls back is never reachable through getAgent.
                        getAgents(AgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static accessor used from the anonymous Runnable in loadAgent; it returns the live list
     * rather than a copy.
     */
    public static List getAgents(AgentManager agentManager) {
        return agentManager.agents;
    }


    /**
     * Lazily creates the single manager on the first call; the agent lookups in the methods below
     * all go through this object.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Each lifecycle method passes the event to every agent registered so far, in registration
     * order. Until some agent has been added, the loops do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialSdkBase agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialSdkBase agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init() runs first, so the first created activity triggers plugin loading, and later calls
     * return at once. Agents whose init has not yet called back miss this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialSdkBase agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialSdkBase agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialSdkBase agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialSdkBase agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * code selects the agent type. The result is only turned into a map and logged; nothing goes
     * back to the caller.
     */
    public void askPeopleForSomething(int type, String[] content, String salePerson, String offerPerson, int code) {
        SocialSdkBase agent = getInstance().getAgent(code);
        if (null != agent) {
            agent.askPeopleForSomething(type, content, salePerson, offerPerson, new ResultCallback() {
                @Override
                public void onResult(CallbackResult on) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    on.fillMap(data);
                    Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 89), String.valueOf(data));
                }
            });
        }
    }

    /**
     * Forwards to each registered listener in registration order, skipping null entries; with no
     * listeners it returns without work.
     */
    public void dispatchLaunchAppResult(String reqId, int errCode, String errMsg, String extraData) {
        if (null == miniProgramCallbacks || miniProgramCallbacks.isEmpty()) return;
        for (ByteStringCodec callback : miniProgramCallbacks) {
            if (null == callback) continue;
            callback.onLaunchAppResult(reqId, errCode, errMsg, extraData);
        }
    }

    /**
     * Same fan-out as dispatchLaunchAppResult, carrying the mini-program launch result.
     */
    public void dispatchLaunchMiniProgramResult(int code, String msg, String ext) {
        if (null == miniProgramCallbacks || miniProgramCallbacks.isEmpty()) return;
        for (ByteStringCodec callback : miniProgramCallbacks) {
            if (null == callback) continue;
            callback.onLaunchMiniProgramResult(code, msg, ext);
        }
    }

    /**
     * A linear scan returns the first agent whose getType equals type, or null when none matches;
     * for example, type 5 with agents of types 1 and 3 gives null.
     */
    public SocialSdkBase getAgent(int type) {
        for (SocialSdkBase agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init has run, defaultType is 0, so this looks up type 0.
     */
    public SocialSdkBase getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Returns a fresh map filled from the agent's login result, or null when no agent has this
     * type or the agent has no result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            CallbackResult on = agent.getLoginResult();
            if (null != on) {
                HashMap<String, String> data = new HashMap<String, String>();
                on.fillMap(data);
                return data;
            }
        }
        return null;
    }

    /**
     * Same lookup and null rules as getLoginResult, using the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            CallbackResult on = agent.getUserInfo();
            if (null != on) {
                HashMap<String, String> data = new HashMap<String, String>();
                on.fillMap(data);
                return data;
            }
        }
        return null;
    }

    /**
     * Synchronized on this manager. The first call loads the plugin names, then each agent, then
     * reads the default type from an XML asset.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            loadPluginConfig(AppSdk.getInstance().getContext());
            for (String pluginClassName : pluginClassNames) {
                loadAgent(pluginClassName);
            }
            // 1 is the fallback. It stays when the asset is missing or unparsable, lacks the tag,
            // or holds an unmatched value, because each such case returns early or is caught.
            defaultType = 1;
            try {
                InputStream is = AppSdk.getInstance().getContext().getAssets().open(StringDecryptKt.decrypt2(new byte[]{}, 196));
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
                Element documentElement = document.getDocumentElement();
                if (null == documentElement) {
                    return;
                }
                Element elementsByTagName = (Element) documentElement.getElementsByTagName(StringDecryptKt.decrypt2(new byte[]{}, 246)).item(0);
                if (null == elementsByTagName) {
                    return;
                }
                String textContent = elementsByTagName.getTextContent();
                // A case-insensitive match of the tag text maps four values to types 1 to 4; any
                // other text keeps 1.
                if (textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 115))) {
                    defaultType = 1;
                } else if (textContent.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 211))) {
                    defaultType = 2;
                } else if (textContent.equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 236))) {
                    defaultType = 3;
                } else if (textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 124))) {
                    defaultType = 4;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the main thread and returns with no effect when params or its type entry is missing.
     * The type must be a decimal string, because a non-numeric value makes parseInt throw inside
     * the posted task. The agent's invite result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (null == params || null == params.get(StringDecoder.decode(new byte[]{}, 95))) {
                    return;
                }
                SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecryptKt.decrypt2(new byte[]{}, 6))));
                if (null != agent) {
                    agent.invite(params, new ResultCallback() {
                        @Override
                        public void onResult(CallbackResult on) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the calling thread. It returns FALSE when params, the type entry or a matching agent
     * is missing, and otherwise returns the agent's own answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (null != params && null != params.get(StringDecoder.decode(new byte[]{}, 135))) {
            SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 41))));
            if (null != agent) {
                return agent.inviteEnable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * isInited, isLogined and isSupportSocialAgent each return false when no agent has the type;
     * otherwise they return the agent's own answer.
     */
    public boolean isInited(int type) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int type) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Does nothing when no agent has the type.
     */
    public void launchMiniProgram(int type, String appId, String appPath) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {

            // A non-empty appPath that contains the checked substring has the replaced substring
            // removed before it is passed to the agent.
            if (!TextUtils.isEmpty(appPath)) {
                if (appPath.contains(StringDecryptKt.decrypt2(new byte[]{}, 236))) {
                    appPath = (appPath.replace(StringDecryptKt.decrypt2(new byte[]{}, 247), ""));
                }
            }
            agent.launchMiniProgram(appId, appPath);
        }
    }


    /**
     * Acts only for type 3; any other type does nothing.
     */
    public void launchPage(int type, String pageUrl, String url) {
        if (type == 3) {
            try {
                // getPackageInfo throws when the named package is not installed, which sends
                // control to the catch branch; its return value is not otherwise used.
                AppSdk.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 7), 0);


                Context context = AppSdk.getInstance().getContext();
                String action = StringDecryptKt.decrypt2(new byte[]{}, 196);
                Uri uri = null;
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 127) + pageUrl);
                Intent intent = new Intent(action, uri);
                context.startActivity(intent);


            } catch (Exception e) {

                // The fallback builds an intent from a different action and uri prefix, using url
                // instead of pageUrl. It also runs when starting the first intent throws.
                Context context = AppSdk.getInstance().getContext();
                String action = StringDecryptKt.decrypt2(new byte[]{}, 87);
                Uri uri = null;
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 98) + url);
                Intent intent = new Intent(action, uri);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Posts a LoginTask, whose callback reports the outcome as an EventBus event rather than to
     * the caller.
     */
    public void login(int type) {
        MainThread.post(new LoginTask(this, type));
    }

    /**
     * Same as login(type), except loginType is passed to the agent's two-argument login.
     */
    public void login(int type, int loginType) {
        MainThread.post(new LoginWithTypeTask(this, type, loginType));
    }

    /**
     * When no agent has the type, callback still receives onResult(null), so callers must accept a
     * null result.
     */
    public void login(final int type, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialSdkBase agent = getInstance().getAgent(type);
                if (null != agent) {
                    agent.login(callback);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Posted to the main thread; nothing happens when no agent has the type, and the same holds
     * for openApplication.
     */
    public void logout(final int type) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialSdkBase agent = getInstance().getAgent(type);
                if (null != agent) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int type) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialSdkBase agent = getInstance().getAgent(type);
                if (null != agent) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets agent type 1, whatever defaultType holds; callback receives null when that
     * agent is absent.
     */
    public void openWxCustomer(final String phone, final String name, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialSdkBase agent = getInstance().getAgent(1);
                if (null != agent) {
                    agent.openWxCustomer(phone, name, callback);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Creates the list lazily. Null callbacks are ignored, but the same callback can be added
     * twice and would then get each result twice.
     */
    public void registerMiniProgramCallbacks(ByteStringCodec callback) {
        if (null == miniProgramCallbacks) miniProgramCallbacks = new ArrayList<>();
        if (null != callback) miniProgramCallbacks.add(callback);
    }

    /**
     * The list is created even when callback is null. A callback that arrives before any appid is
     * set waits for setWxAppid.
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        //如果已拿到 appid，直接回调
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
            return;
        }
        // Stays queued until setWxAppid flushes it; each queued callback is called at most once.
        wxConfigCallbacks.add(callback);

    }


    public void setUserInfo(int type, HashMap<String, String> params) {
        SocialSdkBase agent = getInstance().getAgent(type);
        if (null != agent) {
            agent.setUserInfo(params);
        }
    }

    /**
     * Stores the id before notifying, so queued callbacks receive the new value. An empty id is
     * still delivered to queued callbacks, but later registrations keep waiting.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * The result code is posted on EventBus as one string, a fixed prefix followed by
     * on.getCode(); for example, code 0 gives the prefix followed by "0". A null result posts
     * nothing.
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (null == params || null == params.get(StringDecryptKt.decrypt2(new byte[]{}, 239))) {
                    return;
                }
                SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecryptKt.decrypt2(new byte[]{}, 44))));
                if (null != agent) {
                    agent.share(params, new ResultCallback() {
                        @Override
                        public void onResult(CallbackResult on) {
                            if (null != on) {
                                EventBus.getDefault().post(new StringBuilder().append(StringDecoder.decode(new byte[]{}, 126))
                                        .append(on.getCode()).toString());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the agent's result straight to callback. When params, the type entry or the agent is
     * missing, callback is never called.
     */
    public void share(final HashMap<String, String> params, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (null == params || null == params.get(StringDecoder.decode(new byte[]{}, 139))) {
                    return;
                }
                SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecryptKt.decrypt2(new byte[]{}, 220))));
                if (null != agent) {
                    agent.share(params, callback);
                }
            }
        });
    }

    /**
     * Like share(params) but calls the agent's shareWithDialog; its EventBus string uses its own
     * prefix followed by the code.
     */
    public void shareWithDialog(final HashMap<String, String> params) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (null == params || null == params.get(StringDecryptKt.decrypt2(new byte[]{}, 38))) {
                    return;
                }
                SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 195))));
                if (null != agent) {
                    agent.shareWithDialog(params, new ResultCallback() {
                        @Override
                        public void onResult(CallbackResult on) {
                            if (null != on) {
                                EventBus.getDefault().post(new StringBuilder().append(StringDecryptKt.decrypt2(new byte[]{}, 27))
                                        .append(on.getCode()).toString());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Dialog variant of share(params, callback), with the same silent return when params, the type
     * entry or the agent is missing.
     */
    public void shareWithDialog(final HashMap<String, String> params, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (null == params || null == params.get(StringDecryptKt.decrypt2(new byte[]{}, 51))) {
                    return;
                }
                SocialSdkBase agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 174))));
                if (null != agent) {
                    agent.shareWithDialog(params, callback);
                }
            }
        });
    }

    /**
     * UpdateUserInfoTask decides the path: updateType 0 selects the agent's plain updateUserInfo,
     * and any other value goes to its typed overload.
     */
    public void updateUserInfo(int type, int updateType) {
        MainThread.post(new UpdateUserInfoTask(this, type, updateType));
    }

    /**
     * Like login(type, callback), callback receives null when no agent has the type.
     */
    public void updateUserInfo(final int type, final ResultCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialSdkBase agent = getInstance().getAgent(type);
                if (null != agent) {
                    agent.updateUserInfo(callback);
                    return;
                }
                callback.onResult(null);
            }
        });
    }
}
