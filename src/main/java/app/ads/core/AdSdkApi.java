/*
 * Declares the whole contract an ad SDK implementation must expose: a Context-based init,
 * lifecycle and foreground callbacks, ad loading and showing that report back through AdManager
 * callbacks and listeners, many event-reporting variants with different argument shapes, and
 * key/value setters and getters for device, network, geo, text and ad state. The interface orders
 * no calls and declares no default or static methods, so every implementing class must supply each
 * member itself. Callers depend only on these signatures, so any change here must be matched in
 * every implementation.
 */
package app.ads.core;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.event.AdInfo;
import app.config.remote2.EventCallback;

/**
 * Adding a member here breaks every existing implementer at compile time, because there are no
 * default bodies to fall back on.
 */
public interface AdSdkApi {
	void setOptIn(boolean enabled, String source);

	boolean hasKey(String key);

	String getAdUrl();

	void hideSplash();

	String getVersionName();

	boolean isMuted();

	void flushAll();

	/**
	 * Several report methods take long runs of adjacent String parameters; swapping two arguments
	 * still compiles, so callers must follow the declared order exactly.
	 */
	void reportEvent(String category, String action, String label, String value, String extra, int type);

	void setPath(String path);

	void removeNetwork(String network);

	String encodeParam(String value);

	void setNetworkScore(String network, String key, float score);

	void clearGeo();

	void clearTracking();

	void resetMetrics();

	int getCount();

	void showOverlay(String name, int x, int y, int duration);

	void clearTags();

	/**
	 * The items are a raw List of Map, so element types are not checked by the compiler and
	 * callers and implementers must agree on them.
	 */
	Object buildRequest(String key, List<Map> items);

	void setTheme(String theme);

	boolean isEnabled();

	void setLevel(int level);

	/**
	 * Listener and callback types are nested in AdManager, so changes to those nested types affect
	 * this interface too.
	 */
	void setListener(AdManager.Listener listener);

	void setTagPair(String tag, String value);

	void setEventCallback(EventCallback callback);

	String getCarrier();

	void logPair(String key, String value);

	boolean isPremium();

	void finishAll();

	void onForeground();

	int getState();

	void setSecret(String secret);

	void clearCache();

	void setRefreshKey(String key, String value);

	void pause();

	void setOpacity(int opacity);

	void setRange(int start, int end);

	void setPriority(int priority);

	String getSsid();

	void setGeoCode(String code);

	void logMessage(String message);

	void setAccount(String account);

	void restart();

	void clearLog();

	void setIntValue(String key, int value);

	boolean isSupported(String feature);

	int getVersionCode();

	int getRetryCount();

	void setAdState(String state);

	void removeSession(String session);

	void sendMessage(int what, String message, int extra);

	void reportFullEvent(String category, String action, int count, String label, String extra, String source, int type, int flags, String host);

	void setSource(String source);

	void setLabel(String key, String label);

	/**
	 * The amount arrives as a String, unlike recordRevenue, which takes a double.
	 */
	void reportPurchase(String orderId, String productId, String amount, String currency, String store);

	String getNetworkName();

	void setProxy(String proxy);

	void resetCounters();

	void setRetry(int retry);

	String mergeStrings(String first, String second);

	void scheduleJob(String name, int delay, int interval, int priority);

	/**
	 * Map-taking methods such as this one declare HashMap rather than Map, so callers must pass a
	 * HashMap instance.
	 */
	void updateParams(int type, HashMap<String, String> map);

	void setDimensions(int width, int height);

	void setProperty(String key, String value);

	void saveRecord(String record);

	/**
	 * The only member that receives a Context, so any Context-dependent setup in an implementation
	 * has to be reached through this call.
	 */
	void init(Context context);

	void clearText();

	void setBounds(int width, int height);

	void disableAll();

	boolean isLoaded();

	void setPair(String key, String value);

	void hideBanner();

	void setCode(int code);

	void flushQueue();

	String getSessionToken();

	void recordRevenue(double amount, int type);

	String getAdvertiserId();

	void putFlag(String key, String value, boolean enabled);

	String getStatusText(int status);

	/**
	 * Returns void, so the outcome of loading reaches the caller only through the supplied
	 * callback.
	 */
	void loadAd(int type, AdManager.Callback callback);

	String getBuildId();

	String getRegionCode();

	void resetState();

	void sendBatch(HashMap<String, String> params, String name, int type, String label, int count);

	String getSdkVersion();

	/**
	 * Twelve positional parameters mixing Strings and ints; argument order is the only thing tying
	 * each value to its meaning.
	 */
	void reportLong(String category, int type, String action, int code, String label, int count, String value, String extra, int level, String source,
			String host, int flags);

	void setOrientation(int orientation);

	void setTracking(String tracking);

	String getNetworkType();

	String encryptValue(String value);

	void setValue(int index, String value);

	void setTag(String tag);

	void reportQuad(String first, String second, String third, String fourth);

	String getGeoName(String code);

	boolean isConnected();

	boolean isTablet();

	void putPref(String key, String value);

	/**
	 * Declares checked reflection exceptions, so every caller must catch or rethrow
	 * IllegalAccessException and InvocationTargetException.
	 */
	String getDeviceModel() throws IllegalAccessException, InvocationTargetException;

	void start();

	void setAd(String ad);

	void setDomain(String domain);

	/**
	 * Latitude and longitude are doubles while accuracy is an int.
	 */
	void setLocation(double latitude, double longitude, int accuracy);

	String resolveUrl(String base, String path);

	void logError(String tag, int code, String message);

	void setPercent(String key, int index, float percent);

	void resetNetwork();

	String getAdTypeName(int type);

	String getBrand();

	void clearQueue();

	void setAttribute(String key, String value);

	void setMetadata(String key, String name, String value);

	void setRegion(String region);

	void reportDetailedEvent(int type, int code, String category, String action, int count, String label, String value, String extra, String source);

	String getModel();

	void setTextRange(String text, int start, int end, String color);

	void setVerbose(boolean verbose);

	void setOrigin(String origin);

	void setMode(int mode);

	void setHandler(String handler);

	void resume();

	void setBudget(String key, int type, double amount);

	void setIds(String ids);

	/**
	 * The only member taking an AdInfo.
	 */
	boolean isRegistered(AdInfo info);

	void setScore(String key, int type, double score);

	void stop();

	void clearAdCache();

	String getCountry();

	String getUserAgent();

	void deleteKey(String key);

	void clearAll();

	void clearHistory();

	void finish();

	void setCookie(String name, String value);

	int getThreshold();

	void setTestMode(boolean testMode);

	void refresh();

	void setConsent(boolean granted, String source);

	void setEnabledFlag(boolean enabled);

	void removeKey(String key);

	void setVolume(int volume);

	String getNetType();

	void setPosition(int x, int y);

	void revokePermission(String permission);

	void reportWithParams(String name, HashMap<String, String> params, int type);

	void logout();

	void setHeader(String name, String value);

	void revoke();

	void unregisterCallback();

	boolean hasFeature(String feature);

	void setAlias(String alias, String key);

	boolean isActive();

	boolean isSlotVisible(int slot);

	/**
	 * Like loadAd, the outcome is delivered through the callback rather than a return value.
	 */
	void showAd(int type, AdManager.Callback callback);

	void setParams(HashMap<String, String> params);

	void setChannel(String channel);

	void d(String tag, String message);

	void dispatchTouchEvent(MotionEvent event);

	String getAppName();

	String getChannel();

	String getOaid();

	String getSignature();

	void destroy();

	String getPackageName();

	void setTimeout(int timeout);

	void clearAdStates();

	void setUserTag(String tag, String value);

	void reportFull(String category, int type, String action, String label, int count, String value, String extra, String source, String host);

	void reportInteraction(int type, String name, int x, int y, int count, String label, String value, String extra);

	void recordMetric(int type, String metric, String key, float value, int window);

	String getText();

	void setFloatValue(int index, float value);

	void setThreshold(String key, int index, float threshold);

	boolean isAvailable();

	void setLanguage(String language);

	void warmUp();

	/**
	 * Declared as HashMap, so callers get a mutable map type.
	 */
	HashMap<String, String> getParams();

	void setTimestampValue(long timestamp);

	String getUuid();

	void setAppId(String appId);

	void loadWithCallback(String key, String value, AdManager.Callback callback);

	void setAllParams(HashMap<String, String> params);

	String getUserId();

	void clearPrefs();

	void setStringAt(int index, String value);

	void setTextKey(String key);

	void preloadAds();

	void resetGeo();

	void clearState();

	void setFloat(String key, float value);

	void setTextColor(String color);

	void reportSimple(String category, String action, String label, String value);

	void setRect(String name, int left, int top, int right, int bottom);

	void onBoot();

	void setSlot(int index, int id, String model);

	void setUrl(String url);

	void setRegionRect(String name, int left, int top, int right, int bottom, int flags);

	boolean isOnline();

	void setWeight(String key, int index, float weight);

	void removeAdState(String state);

	void setAdStateKey(String key);

	String getHost();

	void setKey(String key);

	int getAdStateCode();

	void setCategory(String category);

	long getTimestamp();

	void setCurrency(String currency);

	void setTextFont(String font);

	String getTextColorName();

	void resetAdState();

	void setSize(int width, int height);

	void clearAds();

	/**
	 * Takes a BufferedInputStream directly; nothing in the signature says whether the
	 * implementation or the caller closes it.
	 */
	String readStream(BufferedInputStream stream);

	void enable();

	String getNetName();

	void setAppKey(String appKey);

	boolean isTextValid(String text);

	void setCampaign(String campaign);

	void reportAction(String category, String action, String label, String value);

	void clearTextCache();

	void setPreference(String key, String value);

	void setTimedFlag(boolean enabled, long timeout);

	int getTextCount();

	void addParam(String key, String value);

	void recordAmount(String key, int type, double amount, int count);

	void setHeaderKey(String key);

	void requestAd(int type, AdManager.Callback callback);

	/**
	 * Thirteen parameters, several adjacent Strings; callers must keep to the declared order.
	 */
	void reportLarge(int type, String category, String action, String label, String value, int count, int level, int flags, int code, String host,
			String pkg, String cls, String extra);

	/**
	 * The fallback parameter gives callers a value to supply for keys that have no stored
	 * preference.
	 */
	String getPref(String key, String fallback);

	void removeParam(String key);

	void logWarning(String tag, int code, String message);

	void setBuildId(String buildId);

	void setTextPair(String key, String value);

	void setResultListener(AdManager.ResultListener listener);

	void setHeaderPair(String key, String value);

	void setGridSize(int columns, int rows);

	/**
	 * These six methods share the shape of the androidx DefaultLifecycleObserver callbacks, but
	 * the interface does not extend it, so implementing them does not register anything with a
	 * Lifecycle by itself.
	 */
	void onCreate(LifecycleOwner owner);

	void onDestroy(LifecycleOwner owner);

	void onPause(LifecycleOwner owner);

	void onResume(LifecycleOwner owner);

	void onStart(LifecycleOwner owner);

	void onStop(LifecycleOwner owner);

	void onBackground();

	void putExtra(String key, String value);

	/**
	 * Like getDeviceModel, this query declares checked reflection exceptions that callers must
	 * handle.
	 */
	boolean isAdStateOn() throws IllegalAccessException, InvocationTargetException;

	int getIndexOf(String key);

	void setGeometry(int x, int y, int flags, String json);

	String getTextValue();

	/**
	 * Like reportLarge but with a HashMap of extra parameters in place of its trailing Strings;
	 * positions must still match exactly.
	 */
	void reportRich(int type, String category, String action, String label, String value, int count, int level, int flags, int code,
			HashMap<String, String> params, String host, String pkg, String cls);

	String encodeUrl(String url);

	String formatText(String text);

	void resetAll();

	void setGeo(String geo);

	boolean hasPermission(String permission, int mode);

	void setPlacement(String placement);

	String getRegion();

	void unregisterListener();

	void setTextKeyValue(String key, String value);

	boolean isInitialized();

	void reportStep(String category, String action, String label, String value);

	void showBanner();

	String getToken();

	void clearSession();

	void setReferrer(String referrer);

	void flushEvents();

	void recordScore(String key, String name, float score);

	String getLanguage();

	void reportNetwork(int type, int code, String category, String action, int count, String label, String value, String extra);

	void setAdSlot(String slot);

	void setGeoRange(double lat, String name, int level, double radius, int rate);

	void setGeoTag(String key, String name, String value);

	void setCity(String city);

	void resetCache();

	void setGeoParams(String key, HashMap<String, String> params);

	void clearListeners();

	String getTextFor(String key);

	void close();

	void setDebugTag(String tag);

	int getAdStateCount();

	void setSwap(boolean swap);

	/**
	 * Takes an index plus a fallback String for callers to supply alongside it.
	 */
	String getAdStateName(int index, String fallback);

	void setNamedValue(int index, String value);

	void loadConfig(String config);

	void clearStats();

	void setLabelText(String text);

	String lookupValue(String key);

	void flushLogs();

	int getAdStateSize();

	void setTextStyle(String style);

	void removeTag(String tag);

	void removeListener(String name);

	boolean isVisible();

	void reportAdState(String category, int type, String action, String label, int count, String value, String extra, String source);

	boolean containsKey(String key);

	/**
	 * Combines the coordinate and count shape of reportInteraction with a HashMap of parameters.
	 */
	void reportWithMap(int type, String name, int x, int y, int count, HashMap<String, String> params, String label, String value);

	String getTextAt(int row, int column);

	String getSdkName();

	void setTextBounds(int x, int y, int flags, String json);

	String getOsVersion();

	void resetTimers();

	int getTextLength();

	String decodeValue(String value);

	void cancelAll();

	void setNetworkConfig(HashMap<String, String> config);

	String getScreenSize();

	void setZone(String zone);

	int getIntValue(String key);

	/**
	 * The value is a float here, where the similar four-String report methods take it as a String.
	 */
	void reportText(String category, String action, String label, float value, String extra, String source, String host);

	void setAdStateTag(String tag);

	void setAdStateLabel(String label);

	boolean isTagged(String tag);

	void clearGeoCache();

	void onIdle();

	int getAdCount();

	void setNote(String note);

	String getTimezone();

	void setTextSpan(String text, int start, int end, String style);

	void shutdown();
}
