/*
 * Fans analytics calls out to a list of tracker plugins whose class names come from XML asset
 * entries and are instantiated by reflection during applicationAttachBaseContext. Most public
 * methods loop over the plugins and forward the call unchanged; several also pass a key event to
 * reportKeyEvent, which goes to AnalyticsManager when it can be reached. Events with parameter
 * maps are queued in pendingEvents and delivered by a background thread that init starts; it
 * drains the queue, enriches each event in sdkExtendParameters and hands it to every plugin.
 * Plugins must be loaded before init so that init can call init on them.
 */
package com.sdk.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.analytics.bridge.AnalyticsTracker;
import app.sdk.bridge.AppSdk;
import app.config.facade.ConfigStore;
import app.config.base.BaseManager;
import ad.util.log.AssetCacheLoader;
import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.log.UsageTimer;
import app.prefs.AnalyticsManager;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Obtained through getInstance from BaseManager, which receives the application and activity
 * lifecycle callbacks overridden below.
 */
public class EventDispatcher extends BaseManager {
	public static final String TAG = null;

	/**
	 * Filled only by loadPlugin, in the order the XML entries are read; every forwarding loop
	 * visits plugins in that order.
	 */
	private final List<AnalyticsTracker> plugins = new ArrayList<>();

	/**
	 * -1 means AnalyticsManager has not been probed yet, 0 means the probe threw, 1 means key
	 * events can be reported.
	 */
	private int statState = -1;
	/**
	 * Makes the body of init run only on the first call.
	 */
	private boolean initialized = false;

	/**
	 * Mutates each queued map in sdkExtendParameters, then gives a copy to every tracker and to
	 * reportKeyEvent; a Throwable ends the whole batch, and because the caller clears the batch
	 * afterwards, the entries after the failing one are not delivered.
	 */
	private void processEvents(Application app, ArrayList<Entry<String, HashMap<String, String>>> events) {
		try {
			if (events.isEmpty()) {
				return;
			}
			Iterator<Entry<String, HashMap<String, String>>> iterator = events.iterator();
			while (iterator.hasNext()) {
				Entry<String, HashMap<String, String>> entry = iterator.next();
				String name = entry.getKey();

				HashMap<String, String> value = entry.getValue();
				this.sdkExtendParameters(name, value);

				// The copy is built after sdkExtendParameters so the added keys reach the
				// trackers; all trackers share this one copy.
				HashMap<String, String> extend = new HashMap<>(value);

				Logger.debug(StringDecryptKt.decrypt2(new byte[] {}, 64),
						StringDecryptKt.decrypt2(new byte[] {}, 103) + name);

				Iterator<AnalyticsTracker> trackers = this.plugins.iterator();
				while (trackers.hasNext()) {
					AnalyticsTracker tracker = trackers.next();
					tracker.event(app.getApplicationContext(), name, extend);
				}

				this.reportKeyEvent(name, extend);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.error(StringDecoder.decode(new byte[] {}, 45),
					StringDecryptKt.decrypt2(new byte[] {}, 235) + e);
		}
	}

	/**
	 * Guarded by its own monitor: event(Context, String, HashMap) appends under it and the worker
	 * thread copies and clears it under it.
	 */
	private final ArrayList<Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();

	// Delivers queued events off the caller's thread; woken by event(Context, String, HashMap).
	private Thread eventThread = new Thread() {
		@Override
		public void run() {
			super.run();
			// A reused local batch, so the lock is held only while copying and the slow delivery
			// runs outside it.
			ArrayList<Entry<String, HashMap<String, String>>> events = new ArrayList<>();
			while (true) {
				try {
					synchronized (pendingEvents) {
						events.addAll(pendingEvents);
						pendingEvents.clear();
					}
					if (events.size() > 0) {
						processEvents(AppSdk.getInstance().getApplication(), events);
						events.clear();
					}

					// The emptiness check and the wait both happen while holding the thread's
					// monitor, and event() needs that monitor to call notify, so an event added
					// after the drain either makes the check fail or wakes the wait.
					synchronized (eventThread) {
						if (pendingEvents.isEmpty()) {
							eventThread.wait();
						}
					}
					// Each wake-up is followed by a 200 ms pause, so events posted close together
					// are drained as one batch; three events posted within 200 ms reach
					// processEvents in one call.
					Thread.sleep(200);
				} catch (Throwable e) {
					e.printStackTrace();
					Logger.error(StringDecoder.decode(new byte[] {}, 112),
							StringDecoder.decode(new byte[] {}, 164) + e);
				}
			}
		}
	};

	/**
	 * Reads the asset entries named by a ConfigStore value and parses each as XML. The text of the
	 * first element with a given tag names a tracker class, and duplicate names are dropped. An IO
	 * or parse exception stops reading further entries, but the names already collected are still
	 * loaded by the loop after the try.
	 */
	private void loadPlugins(Context context) {
		List<String> pluginClassNames = new ArrayList<>();
		try {
			List<String> pluginsSettingText = AssetCacheLoader.getAssetEntries(context,
					ConfigStore.getShared().getString(StringDecoder.decode(new byte[] {}, 103)));
			if (pluginsSettingText == null || pluginsSettingText.size() == 0) {
				return;
			}
			for (String settingsText : pluginsSettingText) {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				// getBytes uses the platform default charset to encode the entry text for the
				// parser.
				ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(settingsText.getBytes());
				Element root = documentBuilder.parse(arrayInputStream).getDocumentElement();
				if (root != null) {
					// item(0) is null when the tag is absent, so such entries add no name.
					Element pluginName = (Element)root.getElementsByTagName(StringDecryptKt.decrypt2(new byte[] {}, 10))
							.item(0);
					if (pluginName != null && !pluginClassNames.contains(pluginName.getTextContent())) {
						pluginClassNames.add(pluginName.getTextContent());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		for (String pluginName : pluginClassNames) {
			loadPlugin(pluginName, context);
		}
	}

	/**
	 * Loads the class through this class's loader and creates it with its no-argument constructor
	 * only if it is an AnalyticsTracker; any other class or any exception leaves the plugin list
	 * unchanged.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void loadPlugin(String pluginClassName, Context context) {
		if (pluginClassName == null) {
			return;
		}
		Class<AnalyticsTracker> pluginSuperClass = AnalyticsTracker.class;
		ClassLoader loader = this.getClass().getClassLoader();
		try {
			Class pluginClass = loader.loadClass(pluginClassName);
			if (pluginSuperClass.isAssignableFrom(pluginClass)) {
				AnalyticsTracker trackerPlugin = (AnalyticsTracker)pluginClass.newInstance();
				plugins.add(trackerPlugin);
			}
		} catch (Exception e) {
			// a plugin that cannot be loaded is skipped
		}
	}

	/**
	 * Static accessors give other code the worker thread, the live queue and the batch processor.
	 */
	public static Thread getEventThread(EventDispatcher eventDispatcher) {
		return eventDispatcher.eventThread;
	}

	/**
	 * Returns the live list rather than a copy; code that changes it has to synchronize on it as
	 * event() does.
	 */
	public static ArrayList getPendingEvents(EventDispatcher eventDispatcher) {
		return eventDispatcher.pendingEvents;
	}

	/**
	 * Runs processEvents on the calling thread, bypassing the queue and the 200 ms batching.
	 */
	public static void dispatchEvents(EventDispatcher eventDispatcher, Application application, ArrayList arrayList) {
		eventDispatcher.processEvents(application, arrayList);
	}

	public static EventDispatcher getInstance() {
		return (EventDispatcher) BaseManager.getInstance(EventDispatcher.class);
	}

	public void reportKeyEvent(String event, HashMap<String, String> params) {
		// checks once whether the stats module is available
		if (statState == -1) {
			statState = 0;
			// If getInstance throws anything, statState stays 0 and no later call probes again.
			try {
				AnalyticsManager.getInstance();
				statState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (statState == 1) {
			AnalyticsManager.getInstance().keyBehaviorEvent(event, params);
		}
	}

	/**
	 * Each activity callback is forwarded to every plugin in list order, with no filtering.
	 */
	@Override
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void activityOnCreate(Activity activity) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onCreate(activity);
		}
	}

	@Override
	public void activityOnDestroy(Activity activity) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onDestroy(activity);
		}
	}

	@Override
	public void activityOnPause(Activity activity) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onPause(activity);
		}
	}

	@Override
	public void activityOnResume(Activity activity) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onResume(activity);
		}
	}

	@Override
	public void applicationAttachBaseContext(Application application, Context context) {
		loadPlugins(application);

		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.applicationAttachBaseContext(application);
		}
	}

	@Override
	public void applicationOnCreate(Application application) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.applicationOnCreate(application);
		}
	}

	/**
	 * The two bonus overloads, like buy and use, forward unchanged and report no key event.
	 */
	public void bonus(double amount, int handing_fee) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.bonus(amount, handing_fee);
		}
	}

	public void bonus(String item, int amount, double price, int handing_fee) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.bonus(item, amount, price, handing_fee);
		}
	}

	public void buy(String item, int amount, double price) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.buy(item, amount, price);
		}
	}

	/**
	 * The catch wraps the whole loop, so a Throwable from one plugin skips the plugins after it.
	 */
	public void crashUpload(String transId, HashMap<String, Object> extraParams) {
		try {
			Iterator<AnalyticsTracker> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				AnalyticsTracker plugin = iterator.next();
				plugin.crashUpload(transId, extraParams);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names with a particular prefix go through the queued map path with an empty map, so they get
	 * sdkExtendParameters; all others are forwarded at once and reported with null parameters.
	 */
	public void event(Context context, String name) {
		if (TextUtils.isEmpty(name) == false && name.startsWith(StringDecoder.decode(new byte[] {}, 22))) {
			event(context, name, new HashMap<String, String>());
		} else {
			Iterator<AnalyticsTracker> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				AnalyticsTracker plugin = iterator.next();
				plugin.event(context, name);
			}
			reportKeyEvent(name, null);
		}
	}

	public void event(Context context, String name, String eventType) {
		// A null type falls back to the two-argument form; otherwise the key event carries a
		// one-entry map, so event(ctx, "a", "b") reports {"a": "b"}.
		if (eventType == null) {
			event(context, name);
			return;
		} else {
			Iterator<AnalyticsTracker> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				AnalyticsTracker plugin = iterator.next();
				plugin.event(context, name, eventType);
			}
			HashMap<String, String> map = new HashMap<String, String>(1);
			map.put(name, eventType);
			reportKeyEvent(name, map);
		}
	}

	/**
	 * The parameters are copied so later changes by the caller do not reach the queued event. A
	 * null map makes the HashMap constructor throw; the Throwable is caught and logged, and the
	 * event is dropped. Before init starts the thread, events only accumulate and are delivered
	 * once it runs.
	 */
	public void event(Context context, String event, HashMap<String, String> params) {
		try {
			synchronized (pendingEvents) {
				pendingEvents.add(new SimpleEntry<String, HashMap<String, String>>(event,
						new HashMap<String, String>(params)));
			}
			synchronized (eventThread) {
				eventThread.notify();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.error(StringDecoder.decode(new byte[] {}, 117),
					StringDecoder.decode(new byte[] {}, 253) + e);
		}
	}

	public void eventValue(Context content, String eventId,
						   HashMap<String, String> values, int num) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.eventValue(content, eventId, values, num);
		}
	}

	/**
	 * Only logicZoneName becomes part of the key event name; zoneName is only forwarded.
	 */
	public void failLevel(String logicZoneName, String zoneName) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.failLevel(logicZoneName, zoneName);
		}

		reportKeyEvent(StringDecoder.decode(new byte[] {}, 101) + logicZoneName, null);
	}

	public void finishLevel(String logicZoneName, String zoneName) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.finishLevel(logicZoneName, zoneName);
		}

		reportKeyEvent(StringDecoder.decode(new byte[] {}, 0) + logicZoneName, null);
	}

	/**
	 * On the first call it starts the worker thread and initialises each plugin. If the stored
	 * counter reads 0, which is also its default when absent, it writes 1 and fires a one-time
	 * event; then it fires another event on every first call. Both go through event(Context,
	 * String), so its prefix routing applies.
	 */
	public void init(final Context context) {
		if (initialized == false) {
			initialized = true;

			if (eventThread != null) {
				eventThread.start();
			}

			Iterator<AnalyticsTracker> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				AnalyticsTracker plugin = iterator.next();
				plugin.init(context);
			}

			int nInstallCount = KvStore.getInt(StringDecoder.decode(new byte[] {}, 104), 0);
			if (nInstallCount == 0) {
				KvStore.putInt(StringDecryptKt.decrypt2(new byte[] {}, 24), 1);
				event(context, StringDecoder.decode(new byte[] {}, 194));
			}

			event(context, StringDecryptKt.decrypt2(new byte[] {}, 131));
		}
	}

	/**
	 * Adds four timing values from Utils into the map, changing the caller's own map when it is
	 * not null. The map is passed straight to every tracker, with no queue, no sdkExtendParameters
	 * and no reportKeyEvent.
	 */
	public void limitedEvent(Context context, String event,
							 HashMap<String, String> values) {
		if (values == null) {
			values = new HashMap<String, String>();
		}
		String albumTime = Utils.getAlbumTime();
		values.put(StringDecoder.decode(new byte[] {}, 159), albumTime);

		String stayTime = Utils.getStayTime() + "";
		values.put(StringDecoder.decode(new byte[] {}, 177), stayTime);

		String appLaunchTime = Utils.getAppLaunchTime() + "";
		values.put(StringDecoder.decode(new byte[] {}, 86), appLaunchTime);

		String firstLaunchTime = Utils.getFirstLaunchTime() + "";
		values.put(StringDecoder.decode(new byte[] {}, 145), firstLaunchTime);

		for (AnalyticsTracker tracker : plugins) {
			tracker.event(context, event, values);
		}
	}

	/**
	 * onPageStart and onPageEnd only forward the page name.
	 */
	public void onPageEnd(String pageName) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onPageEnd(pageName);
		}
	}

	public void onPageStart(String pageName) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.onPageStart(pageName);
		}
	}

	/**
	 * Both pay overloads forward their arguments unchanged to every plugin.
	 */
	public void pay(double firstReal, double rateVirtual, int virtual) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.pay(firstReal, rateVirtual, virtual);
		}
	}

	public void pay(double firstReal, String orderid, int count, double moneyPrice,
					int rateVirtual) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.pay(firstReal, orderid, count, moneyPrice, rateVirtual);
		}
	}

	/**
	 * The sign-in overloads and profileSignOff forward user identity changes with no key event.
	 */
	public void profileSignIn(String userid) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.profileSignIn(userid);
		}
	}

	public void profileSignIn(String provider, String userid) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.profileSignIn(provider, userid);
		}
	}

	public void profileSignOff() {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.profileSignOff();
		}
	}

	/**
	 * Like crashUpload, a Throwable from one plugin skips the remaining plugins.
	 */
	public void realTimeUpload(String transId, HashMap<String, Object> extraParams) {
		try {
			Iterator<AnalyticsTracker> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				AnalyticsTracker plugin = iterator.next();
				plugin.realTimeUpload(transId, extraParams);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the worker thread against the queued map, before it is copied. For names with a
	 * given prefix it records the session length: above 40 seconds it stores "40" plus an extra
	 * entry, otherwise the seconds themselves. In both cases milliseconds go under another key
	 * without the cap, so 55 seconds gives "40" and "55000", while 12 seconds gives "12" and
	 * "12000". The multiplication by 1000 is int arithmetic.
	 */
	public void sdkExtendParameters(String eventName, HashMap<String, String> values) {
		try {
			if (TextUtils.isEmpty(eventName) == false) {
				if (eventName.startsWith(StringDecryptKt.decrypt2(new byte[] {}, 104))) {
					int sessionTimeLength = UsageTimer.getShared().getSessionSeconds();
					if (sessionTimeLength > 40) {
						values.put(StringDecoder.decode(new byte[] {}, 124), 40 + "");
						values.put(StringDecoder.decode(new byte[] {}, 230), StringDecryptKt.decrypt2(new byte[] {}, 196));
					} else {
						values.put(StringDecryptKt.decrypt2(new byte[] {}, 98), sessionTimeLength + "");
					}
					values.put(StringDecoder.decode(new byte[] {}, 67), sessionTimeLength * 1000 + "");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the account id string to every plugin.
	 */
	public void setAccountId(String appids) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.setAccountId(appids);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> events) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.setFirstLaunchEvent(context, events);
		}
	}

	/**
	 * Passes the GL context to every plugin.
	 */
	public void setOpenGLContext(GL10 gl) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.setOpenGLContext(gl);
		}
	}

	/**
	 * The key event name is a prefix followed by the level, so level 7 ends in "7".
	 */
	public void setPlayerLevel(int level) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.setPlayerLevel(level);
		}

		reportKeyEvent(StringDecryptKt.decrypt2(new byte[] {}, 149) + level, null);
	}

	/**
	 * Reports a key event named by a prefix plus logicZoneName after forwarding.
	 */
	public void startLevel(String logicZoneName) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.startLevel(logicZoneName);
		}

		reportKeyEvent(StringDecryptKt.decrypt2(new byte[] {}, 134) + logicZoneName, null);
	}

	/**
	 * Forwards the shared parameter map as given; no copy is made.
	 */
	public void trackCommonParameter(Map<String, Object> params) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.trackCommonParameter(params);
		}
	}

	public void trackCustomParameter(String customid) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.trackCustomParameter(customid);
		}
	}

	/**
	 * Forwards item, amount and price unchanged to every plugin.
	 */
	public void use(String item, int amount, double price) {
		Iterator<AnalyticsTracker> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			AnalyticsTracker plugin = iterator.next();
			plugin.use(item, amount, price);
		}
	}
}
