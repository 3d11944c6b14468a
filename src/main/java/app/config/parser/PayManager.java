/*
 * Coordinates the app's payment channels and plugins. loadConfigOnce parses XML asset entries into
 * class-name lists and a name-to-type map, and derives marketType from that map. loadPlugins and
 * init then load those classes by reflection into plugins and pays. Payment requests, results and
 * orders are routed through startPay, notifyResult and submitPayOrder, mostly posted to the main
 * thread. Lifecycle calls are forwarded to every initialized channel. The class lists must be
 * filled before init or loadPlugins runs, or those methods find nothing to load, and their
 * once-only flags keep a later reload from taking effect.
 */
package app.config.parser;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hgj.start.IStart;
import com.pay.base.BasePay;
import com.sdk.plugin.SdkAdapter;
import com.app.config.RemoteConfig;
import com.report.PayReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.zm.hcddj.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.config.facade.ConfigStore;
import app.config.base.BaseManager;
import app.config.context.SdkRuntime;
import app.ui.text.TextViewHelper;
import app.config.hook.PayChannelHooks;
import app.config.util.SdkContext;
import app.route.model.RouteParams;
import app.route.model.RouteResult;
import app.config.stats.PayStatistics;
import app.activity.tracking.ThreadPools;
import ad.util.log.AssetCacheLoader;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.log.DeviceUtils2;
import ad.util.log.KvStore;
import app.text.codec.ByteStringDecoder;
import ad.util.text.StringDecoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Single shared manager obtained through getPayManager; its state is plain public fields, so
 * callers and posted runnables read and write them without locking except inside the synchronized
 * init, loadPlugins and loadConfigOnce blocks.
 */
public class PayManager extends BaseManager {

	// 标记位
	public boolean initialized = false;
	/**
	 * Set inside loadConfigOnce before parsing, so a parse failure still counts as loaded and is
	 * not retried.
	 */
	public boolean configLoaded = false;
	/**
	 * Guards loadPlugins; set before any class is loaded, so classes that fail to load are never
	 * retried.
	 */
	public boolean pluginsLoaded = false;

	// 支付接口引用
	public PayListener payListener = null;
	/**
	 * Order receivers; when this is empty, submitPayOrder queues orders in pendingOrders until
	 * addPayCallback registers one.
	 */
	public List<OrderCallback> payCallbacks = new ArrayList<>();
	// 支付状态
	public int payState = 0;
	// 打印日志用的字符串
	public String logTag = StringDecoder.decode(new byte[]{}, 116);
	// 支付子类型回调
	public List<SubResultCallback> subResultCallbacks = new ArrayList<>();

	// 配置信息
	public static final List<String> pluginClassNames = new ArrayList<>();
	/**
	 * Static, so both lists are shared by every instance; loadConfig clears and refills them, and
	 * names are kept unique.
	 */
	public static final List<String> payClassNames = new ArrayList<>();
	/**
	 * Filled by loadConfig from each entry's name and type; a repeated name keeps the type parsed
	 * last.
	 */
	public final HashMap<String, Integer> payTypeMap = new HashMap<>();// 支付名称和其对应的支付类型
	/**
	 * Derived by updateMarketType; 0 means no market type was found.
	 */
	public int marketType = 0; // 地区类型

	/**
	 * Channel instances created in init, in the order of payClassNames; lookups by type return the
	 * first match.
	 */
	public final List<BasePay> pays = new ArrayList<>(); // 所有付费方式
	/**
	 * Plugins created in loadPlugins; initChannel removes those that report themselves
	 * initialized.
	 */
	public final List<SdkAdapter> plugins = new ArrayList<>(); // 插件集合
	/**
	 * Orders submitted while no OrderCallback was registered, flushed and cleared by
	 * addPayCallback.
	 */
	public final List<PayParams> pendingOrders = new ArrayList<>();

	/**
	 * Used by openExitGame only when openExitGameCallback is null.
	 */
	public Runnable exitGameRunnable = null;
	/**
	 * Checked first by openExitGame; when set, the built-in exit dialog is not shown.
	 */
	public Runnable openExitGameCallback = null; // 启动退出界面的接口,用来定制
	/**
	 * Run by openMoreGame on the main thread when set.
	 */
	public Runnable moreGameCallback = null; // 启动更多游戏的接口,用来定制
	/**
	 * Run by openCertification; isCertificationed reports on whether it is null.
	 */
	public Runnable certificationCallback = null; // 开启实名验证,用来定制

	/**
	 * Run by the dialog's left button only when leftButtonRunnable is null, or directly through
	 * runFallbackRunnable.
	 */
	public Runnable fallbackRunnable = null; // 退出回调

	/**
	 * Takes priority over fallbackRunnable for the exit dialog's left button.
	 */
	public Runnable leftButtonRunnable = null; // 退出界面左键的

	/**
	 * Set through setvivoPrivilegeGame and run on demand by runVivoPrivilegeGame.
	 */
	public Runnable vivoPrivilegeGame = null;
	/**
	 * Run once each time setvivoPrivilegeGame is called, so callers can defer work until that
	 * runnable arrives.
	 */
	public Runnable pendingVivoRunnable = null;
	/**
	 * Resolved channel type; getDefaultPayType may replace a value below 10 with marketType.
	 */
	public int defaultPayType = 0; // 首选支付类型
	/**
	 * Requested type not yet resolved; -1 means none, and getDefaultPayType resolves it lazily
	 * only when it is above 0.
	 */
	public int pendingPayType = -1; // 待转换的支付类型
	/**
	 * Last remote config URL handed to downloadFile, so the same URL is not downloaded twice in a
	 * row.
	 */
	public String lastDownloadUrl = "";

	/**
	 * States above 0 count as active; notifyResult only redirects failed orders while active.
	 */
	public boolean isPayStateActive() {
		return payState > 0;
	}

	/**
	 * Casts the instance kept by BaseManager for this class.
	 */
	public static PayManager getPayManager() {
		return (PayManager) BaseManager.getInstance(PayManager.class);
	}

	/**
	 * Rebuilds the class lists and type map from scratch, so an empty or failed read leaves them
	 * empty or partly filled rather than stale.
	 */
	public final void loadConfig(Context context) {
		payClassNames.clear(); // 重置payClassNames
		pluginClassNames.clear(); // 重置 pluginClassNames
		payTypeMap.clear(); // 重置payTypeMap
		try {
			// The asset source is named by a value read from the shared ConfigStore; each returned
			// string is parsed as a whole XML document.
			List<String> services = AssetCacheLoader.getAssetEntries(context,
					ConfigStore.getShared().getString(ByteStringDecoder.decode(new byte[]{}, 20)));
			// With no entries the method returns before logClassNames, so nothing is logged about
			// classes.
			if (services == null || services.size() == 0) {
				Logger.d(logTag, StringDecoder.decode(new byte[]{}, 49));
				return;
			}
			Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 189) + services.size());

			// The try block wraps the whole loop, so an IO or parse error in one entry skips every
			// later entry while keeping those already read.
			for (String service : services) {
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				// getBytes uses the platform default charset to turn the entry text back into
				// bytes for the parser.
				Document document = builder.parse(new ByteArrayInputStream(service.getBytes()));
				Element root = document.getDocumentElement();
				if (root == null)
					continue;

				// Only the first element with each tag name is read; further matches are ignored.
				NodeList nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 167));
				Element item = (Element) (nodeList.item(0));
				// The duplicate check keeps one copy of a class name that several entries declare.
				if (item != null && !payClassNames.contains(item.getTextContent())) {
					payClassNames.add(item.getTextContent());
				}

				nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 89));
				item = (Element) (nodeList.item(0));
				if (item != null && !pluginClassNames.contains(item.getTextContent())) {
					pluginClassNames.add(item.getTextContent());
				}

				nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 180));
				// Type defaults to 1 when the entry has no type element or an empty one.
				int type = 1;
				String name = ""; // 支付名称
				item = (Element) (nodeList.item(0));
				if (item != null)
					name = item.getTextContent();

				nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 105));
				item = (Element) (nodeList.item(0));
				if (item != null && item.getTextContent() != null
						&& item.getTextContent().length() > 0){
					// Integer.parseInt throws NumberFormatException on non-numeric text, which
					// none of the catch clauses below handles.
					type = Integer.parseInt(item.getTextContent());
				}

				// Entries without a name add nothing to payTypeMap even if they carry a type.
				if (name.length() > 0) {
					payTypeMap.put(name, type);
				}

			}

		} catch (IOException e) {
			Logger.e(logTag, StringDecoder.decode(new byte[]{}, 226) + e.getMessage());
		} catch (ParserConfigurationException e) {
			Logger.e(logTag, ByteStringDecoder.decode(new byte[]{}, 11) + e.getMessage());
		} catch (SAXException e) {
			Logger.e(logTag, StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
		}

		// Runs after any caught exception as well, so logs show whatever was read before the
		// failure.
		logClassNames();
	}

	// 打印读取到的支付类和插件类
	public final void logClassNames() {
		// Logs each class name with a prefix, or a single message when a list is empty.
		if (!payClassNames.isEmpty()) {
			for (String className : payClassNames) {
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 143) + className);
			}
		} else {
			Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 76));
		}
		if (!pluginClassNames.isEmpty()) {
			for (String className : pluginClassNames) {
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 29) + className);
			}
		} else {
			Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 122));
		}
	}

	/**
	 * Forwards the player's role and account data only to channels that report themselves
	 * initialized; others are skipped silently.
	 */
	public void reportGameInfo(String roleId, String roleName, int level, String zoneId, String zoneName, String vip, int gold,
							   int diamond,String ext) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.reportUserGameInfo(roleId, roleName, level, zoneId, zoneName, vip, gold, diamond,ext);
			}
		}
	}

	/**
	 * Does nothing until a runnable has been registered through the setter below.
	 */
	public void runVivoPrivilegeGame() {
		if (vivoPrivilegeGame != null)
			vivoPrivilegeGame.run();
	}

	/**
	 * Records statistics synchronously, then posts listener delivery to the main thread, then
	 * hands the result to the quota helper on the calling thread.
	 */
	public void notifyResult(final PayParams params) { // 回调结果
		Logger.i(logTag, ByteStringDecoder.decode(new byte[]{}, 29));
		handleResultParams(params);
		// Only versions 1 and 2 reach payListener; results with any other version are only
		// recorded and passed to the helper.
		if(params.getVersion() == 1){
			Runnable notifyRunnable = new Runnable() {
				@Override
				public void run() {
					if (payListener != null) {
						payListener.onPayResult(params);
					}

					// A failed result (non-zero code) for a channel whose pay attribute is 1 is
					// handed to orderCallback, which retries it on type 13 while payState is above
					// 0.
					if (isPayStateActive()) {
						if (params.getResultCode() != 0) {
							if (params.getPayAttribute() == 1) {
								orderCallback.onPayOrder(params);
							}

						}
					}

				}
			};
			MainThread.post(notifyRunnable);
		}else if(params.getVersion() == 2) {
			Runnable notifyRunnable = new Runnable() {
				@Override
				public void run() {
					if (payListener != null) {
						payListener.onPayResult(params);
					}
				}
			};
			MainThread.post(notifyRunnable);
		}

		// Runs before the posted runnables, so the helper sees the result before the listener
		// does.
		if (helper != null) {
			helper.handleResult(params);
		}
	}

	/**
	 * Builds the exit dialog from a layout, fills its texts by language and channel, and wires its
	 * buttons to the registered runnables.
	 */
	public void showExitDialog() { // 显示游戏的退出对话框
		LayoutInflater inflater = LayoutInflater.from(SdkRuntime.getInstance().getContext());
		View view = inflater.inflate(R.layout.dialog_exit_game, null);
		ImageView ivAppIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
		TextView tvAppTitle = (TextView) view.findViewById(R.id.tv_tittle);
		TextView tvAppContent = (TextView) view.findViewById(R.id.tv_desc);
		TextView tvLeftButton = (TextView) view.findViewById(R.id.tv_left_btn);
		TextView tvRightButton = (TextView) view.findViewById(R.id.tv_right_btn);

		final Dialog dialog = new Dialog(SdkRuntime.getInstance().getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the dialog closes only through the right button or whatever the
		// left-button runnable does.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// Hides the navigation bar with sticky immersive mode so the dialog does not bring the
		// system bars back over the game.
		windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		window.setAttributes(windowParams);

		// Width is 300 dp converted to pixels; at density 3 that is 900 px, and on a 720 px screen
		// it is cut to 720 * 9 / 10 = 648 px.
		int winWidth = TextViewHelper.dpToPx(SdkRuntime.getInstance().getContext(), 300.0F);
		if (dialog.getWindow() != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			int screenWidth = outMetrics.widthPixels;
			if (winWidth > screenWidth) {
				winWidth = screenWidth * 9 / 10;
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		dialog.setContentView(view, params);
		Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 59));
		// A stored setting compared case-insensitively decides whether the app icon is hidden or
		// drawn from getAppIconBitmap.
		if (ConfigStore.getShared().getString(StringDecoder.decode(new byte[]{}, 231))
				.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 47))) {
			ivAppIcon.setVisibility(View.INVISIBLE);
		} else {
			ivAppIcon.setImageBitmap(getAppIconBitmap());
		}
		// Three channel codes count as the isChina case, which picks the same text set as the
		// traditional-Chinese branch.
		String channelCode = Utils.getChannel();
		String lang = Locale.getDefault().getLanguage();
		boolean isChina = channelCode.equals(ByteStringDecoder.decode(new byte[]{}, 140))
				|| channelCode.equals(StringDecoder.decode(new byte[]{}, 89)) || channelCode.equals(ByteStringDecoder.decode(new byte[]{}, 76));
		Logger.d(logTag, StringDecoder.decode(new byte[]{}, 142) + channelCode + ByteStringDecoder.decode(new byte[]{}, 164) + lang + StringDecoder.decode(new byte[]{}, 245) + isChina);
		// The Chinese-language branch picks one of two text sets by channel code; other languages
		// fall through to the second set or the default set.
		if (lang.equals(Locale.CHINESE.getLanguage())) {
			if (StringDecoder.decode(new byte[]{}, 183).equals(channelCode)) {
				tvAppTitle.setText(StringDecoder.decode(new byte[]{}, 1));
				tvAppContent.setText(StringDecoder.decode(new byte[]{}, 165));
				tvLeftButton.setText(StringDecoder.decode(new byte[]{}, 216));
				tvRightButton.setText(ByteStringDecoder.decode(new byte[]{}, 133));
			} else {
				tvAppTitle.setText(ByteStringDecoder.decode(new byte[]{}, 33));
				tvAppContent.setText(StringDecoder.decode(new byte[]{}, 205));
				tvLeftButton.setText(StringDecoder.decode(new byte[]{}, 29));
				tvRightButton.setText(ByteStringDecoder.decode(new byte[]{}, 149));
			}
		} else if (lang.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || isChina) {
			tvAppTitle.setText(ByteStringDecoder.decode(new byte[]{}, 33));
			tvAppContent.setText(StringDecoder.decode(new byte[]{}, 205));
			tvLeftButton.setText(StringDecoder.decode(new byte[]{}, 29));
			tvRightButton.setText(ByteStringDecoder.decode(new byte[]{}, 149));
		} else {
			tvAppTitle.setText(ByteStringDecoder.decode(new byte[]{}, 212));
			tvAppContent.setText(StringDecoder.decode(new byte[]{}, 118));
			tvLeftButton.setText(StringDecoder.decode(new byte[]{}, 90));
			tvRightButton.setText(ByteStringDecoder.decode(new byte[]{}, 169));
		}
		// The left button does nothing when neither leftButtonRunnable nor fallbackRunnable is
		// set.
		tvLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftButtonRunnable != null) {
					leftButtonRunnable.run();
				} else if (fallbackRunnable != null) {
					fallbackRunnable.run();
				}
			}
		});

		// The right button only dismisses; the game keeps running.
		tvRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		//可能存在用户中心退出按钮
		if (Utils.getFeatures().contains(ByteStringDecoder.decode(new byte[]{}, 59))) {
			// The logout view is shown only when the feature list contains the decoded key;
			// otherwise it keeps its layout visibility.
			TextView  tvAccountOut = (TextView) view.findViewById(R.id.tv_logout);
			tvAccountOut.setVisibility(View.VISIBLE);
			tvAccountOut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SdkRuntime.getInstance().logout();
				}
			});
		}
		// Runs on whatever thread calls this method; openExitGame posts the call to the main
		// thread.
		dialog.show();
	}

	// 用户的实名验证,也支持外部接口
	public interface CertificationListener {
	}

	/**
	 * A listener set late still learns of channels that finished init earlier, because each
	 * initialized channel is replayed to it here.
	 */
	public void setPayListener(PayListener listener) {
		payListener = listener;
		if (payListener == null) {
			return;
		}
		for (BasePay pay : pays) {
			if (pay != null && pay.isInited()) {
				payListener.onChannelInited(pay);
			}
		}
	}

	/**
	 * @param runnable 设置vivo特权礼包的启动接口
	 */
	public void setvivoPrivilegeGame(Runnable runnable) {
		// Runs the deferred runnable on every call, not just the first, so setting this twice runs
		// it twice.
		vivoPrivilegeGame = runnable;
		if (pendingVivoRunnable != null) {
			pendingVivoRunnable.run();
		}
	}

	/**
	 * Stored only; it runs the next time setvivoPrivilegeGame is called.
	 */
	public void setPendingVivoRunnable(Runnable runnable) {
		pendingVivoRunnable = runnable;
	}

	/**
	 * Called by channels when their init completes; ignored while no listener is set.
	 */
	public void notifyChannelInited(BasePay pay) {
		if (payListener != null) {
			payListener.onChannelInited(pay);
		}
	}


	/**
	 * Callback shape for exit handling with an order hook and an exit hook.
	 */
	public interface ExitListener { // 退出游戏的回调接口
		public void onOrder(PayParams order);
		public void onExit();
	}

	/**
	 * Makes openExitGame skip the built-in dialog.
	 */
	public void setOpenExitGameCallback(Runnable runnable) {
		openExitGameCallback = runnable;
	}

	/**
	 * Also the left-button action of the exit dialog when no leftButtonRunnable is set.
	 */
	public void setFallbackRunnable(Runnable runnable) {
		fallbackRunnable = runnable;
	}

	/**
	 * No-op when nothing is registered.
	 */
	public void runFallbackRunnable() {
		if (fallbackRunnable != null) {
			fallbackRunnable.run();
		}
	}

	/**
	 * Receives every order passed through dispatchOrderCallbacks, including queued ones flushed on
	 * registration.
	 */
	public interface OrderCallback { // 实际支付结果回调
		void onOrderResult(PayParams order);
	}

	/**
	 * The feature flag forces true; otherwise true when either exit runnable is set.
	 */
	public boolean isExitGame() {
		if (Utils.getFeatures().contains(
				StringDecoder.decode(new byte[]{}, 1))) {
			return true;
		} else {
			return !(openExitGameCallback == null && exitGameRunnable == null && openExitGameCallback == null);
		}

	}

	/**
	 * Returns true only while certificationCallback is null.
	 */
	public boolean isCertificationed() {
		return certificationCallback == null;
	}

	/**
	 * True once a more-games runnable is set.
	 */
	public boolean isMoreGame() {
		return moreGameCallback != null;
	}

	/**
	 * Zero acts as "not loaded", so a stored 0 is read from KvStore again on every call.
	 */
	public int getCachedPayType() {
		if (cachedPayType == 0) {
			cachedPayType = KvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 211), 0);
		}
		return cachedPayType;
	}

	/**
	 * In-memory copy of the last pay type chosen, set by setCachedPayType from startPay.
	 */
	public int cachedPayType;

	/**
	 * Writes to KvStore when the stored value read from the first key is 0 or differs from
	 * payType; the write goes to a separately decoded key.
	 */
	public void setCachedPayType(int payType) {
		int payTypeCache = KvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 228), 0);
		if (0 == payTypeCache || payTypeCache != payType) {
			KvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 169), payType);
		}
		cachedPayType = payType;
		// Types 10 and 11 notify PayRecorder that a market pay type was chosen.
		if (11 == payType || 10 == payType) {
			PayRecorder.getInstance().onMarketPayTypeSelected();
		}
	}

	/**
	 * Raw setter; no resolution or validation of the type.
	 */
	public void setDefaultPayTypeValue(int payType) {
		defaultPayType = payType;
	}

	/**
	 * Example: defaultPayType 0 and pendingPayType 2 resolves through resolvePayType(2) to 1 or 0;
	 * then with marketType 11 and a result below 10, the method returns 11.
	 */
	public int getDefaultPayType() {
		if (defaultPayType == 0 && pendingPayType > 0) {
			setDefaultPayTypeValue(resolvePayType(pendingPayType));
		}

		if (getMarketType() != 0 && defaultPayType < 10) {
			return getMarketType();
		}

		return defaultPayType;
	}

	/**
	 * Set only by updateMarketType.
	 */
	public int getMarketType() {
		return marketType;
	}

	/**
	 * 根据支付类型查找支付渠道
	 *
	 * @return
	 */
	public BasePay findPayByType(int payType) {
		// First channel with the exact type wins; null when none matches.
		for (BasePay pay : pays) {
			if (pay.getPayType() == payType) {
				return pay;
			}
		}
		return null;
	}



	/**
	 * Succeeds only if a channel of that type exists and initChannel accepts it.
	 */
	public boolean tryPayType(int payType) {
		for (BasePay pay : pays) {
			if (pay.getPayType() == payType) {
				return initChannel(pay);
			}
		}
		return false;
	}

	// 初始化支付渠道，同类型的插件未初始化时不初始化
	public final boolean initChannel(BasePay pay) {
		// Already initialized channels report their fee info, or an empty string if init has not
		// finished, and count as usable.
		if (pay.isInited()) {
			if (pay.isInitFinished()) {
				PayReporter.reportChannelInit(pay.getPayType(), pay.getFeeInfoString());
			} else {
				PayReporter.reportChannelInit(pay.getPayType(), "");
			}
			return true;
		}
		// Initialized plugins are pruned from the list as they are met; an uninitialized plugin
		// with the same type blocks the channel's init, and the method returns false.
		Iterator<SdkAdapter> iterator = plugins.iterator();
		while (iterator.hasNext()) {
			SdkAdapter plugin = iterator.next();
			if (plugin.isInited()) {
				iterator.remove();
				continue;
			}
			if (plugin.getPayType() == pay.getPayType()) {
				return false;
			}
		}
		// Reached only when no pending plugin shares the type; the channel's own init result is
		// returned.
		return pay.init(SdkRuntime.getInstance().getContext());
	}

	/**
	 * Must run after loadConfig has filled pluginClassNames; later calls return at once even if
	 * the list has changed.
	 */
	public void loadPlugins() {
		synchronized (this) {
			if (pluginsLoaded)
				return;
			pluginsLoaded = true;
			// A class that cannot be loaded or created, or is not an SdkAdapter, is skipped
			// silently.
			for (String className : pluginClassNames) {
				// load plugin
				ClassLoader classLoader = (PayManager.this).getClass().getClassLoader();
				try {
					Class<?> pluginClass = classLoader.loadClass(className);
					if (SdkAdapter.class.isAssignableFrom(pluginClass)) {
						SdkAdapter plugin = (SdkAdapter) pluginClass.newInstance();
						plugins.add(plugin);
					}
				} catch (Exception ignored) {
				}
			}

		}
	}

	/**
	 * Runs once; payClassNames must already be filled, or pays stays empty for good.
	 */
	public void init(Context context) {
		synchronized (this) {
			if (initialized)
				return;
			initialized = true;
			// Prefs for the quota helper are opened before any channel is created.
			helper.initPrefs(ByteStringDecoder.decode(new byte[]{-5, -110, -11, -108, -7, -100, -61, -77, -46,
					-85, -12, -122, -29, -128, -17, -99, -7}, 141));
			// 加载支付渠道
			for (String className : payClassNames) {
				// Same reflective pattern as loadPlugins: failures and classes that are not
				// BasePay are skipped without logging.
				ClassLoader classLoader = (PayManager.this).getClass().getClassLoader();
				try {
					Class<?> payClass = classLoader.loadClass(className);
					if (BasePay.class.isAssignableFrom(payClass)) {
						BasePay pay = (BasePay) payClass.newInstance();
						pays.add(pay);
					}
				} catch (Exception ignored) {
				}
			}
			boolean hasUniversalPay = false;
			// Channels with pay attribute 1 are not initialized here; they wait for tryPayType or
			// startPay to do it.
			for (BasePay pay : pays) {
				if (pay.getPayAttribute() != 1) {
					initChannel(pay);
					continue;
				}
				hasUniversalPay = true;
			}
			// PayRecorder is started after the channels so it sees the built list.
			PayRecorder.getInstance().init(context);
			SdkContext.attach(getContext());
			// The hook learns whether any channel has one of the special types checked in
			// hasSpecialPayType.
			if (PayChannelHooks.listener != null) {
				boolean hasSpecial = hasSpecialPayType(pays);
				PayChannelHooks.listener.onSpecialPayType(hasSpecial);
			}
		}
	}

	public Context getContext() {
		return SdkRuntime.getInstance().getContext();
	}

	public Application getApplication() {
		return SdkRuntime.getInstance().getApplication();
	}

	/**
	 * On a later activity creation the intent is forwarded to channels first; on the first one
	 * initialized is false and nothing is forwarded.
	 */
	public void activityOnCreate(Activity activity) {
		// The intent is forwarded only for activities that implement IStart.
		if (initialized && activity.getIntent() != null && activity instanceof IStart) {
			activityOnNewIntent(activity.getIntent());
		}
		init(activity);
	}

	/**
	 * Parses the config and derives marketType together, once per instance; loadConfig alone does
	 * not update marketType.
	 */
	public void loadConfigOnce(Context context) {
		synchronized (this) {
			if (!configLoaded) {
				configLoaded = true;
				loadConfig(context);
				updateMarketType();
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 10) + marketType);
			}
		}
	}

	/**
	 * Config must be loaded before plugins, since loadPlugins reads pluginClassNames filled by
	 * loadConfig.
	 */
	public void applicationAttachBaseContext(Application application, Context base) {
		loadConfigOnce(application);
		loadPlugins();
		// Only plugins created successfully receive the base context.
		for (SdkAdapter plugin : plugins) {
			plugin.attachBaseContext(application, base);
		}
	}

	/**
	 * Relies on applicationAttachBaseContext having already filled plugins.
	 */
	public void applicationOnCreate(Application application) {
		for (SdkAdapter plugin : plugins) {
			plugin.onCreate(application);
		}
	}

	/**
	 * Uninitialized channels miss lifecycle events; each forwarding method below applies the same
	 * filter.
	 */
	public void activityOnStart(Activity activity) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onStart(activity);
			}
		}
	}

	public void activityOnNewIntent(Intent intent) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onNewIntent(intent);
			}
		}

	}

	public void activityOnPause(Activity activity) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onPause(activity);
			}
		}
		// PayRecorder is told of the pause after every channel has been notified.
		PayRecorder.getInstance().onPause();
	}

	/**
	 * Each initialized channel sees the activity result, whichever one started the request.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onActivityResult(activity, requestCode, resultCode, data);
			}
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onDestroy(activity);
			}
		}
	}

	public void activityOnResume(Activity activity) {
		for (BasePay pay : pays) {
			if (pay.isInited()) {
				pay.onResume(activity);
			}
		}
		// PayRecorder resumes after all channels have resumed.
		PayRecorder.getInstance().onResume();
	}


	/**
	 * Retry route for failed version-1 results: re-sends the same params through the type 13
	 * channel when it exists and is initialized.
	 */
	public OrderResultListener orderCallback = new OrderResultListener() {

		@Override
		public void onPayOrder(final PayParams params) {
			BasePay pay = findPayByType(13);
			if (pay != null && pay.isInited()) {
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 118));
				pay.pay(SdkRuntime.getInstance().getActivity(), params);
			}
		}
	};

	/**
	 * Null is ignored; a new callback also receives every queued order once, and the queue is then
	 * emptied.
	 */
	public void addPayCallback(OrderCallback callback) {// 注册回调
		if (callback == null) {
			return;
		}

		payCallbacks.add(callback);
		// Queued orders are dispatched to all registered callbacks, not only the new one.
		if (pendingOrders != null && pendingOrders.size() > 0) {
			for (PayParams params : pendingOrders) {
				dispatchOrderCallbacks(params);
			}
			pendingOrders.clear();
		}
	}

	/**
	 * Null entries are skipped; callbacks run in registration order.
	 */
	public final void dispatchOrderCallbacks(PayParams params) {
		if (payCallbacks.isEmpty()) {
			return;
		}
		for (OrderCallback cb : payCallbacks) {
			if (cb == null) {
				continue;
			}
			cb.onOrderResult(params);
		}
	}

	/**
	 * An order key already recorded under the first key is recorded again under a second key and
	 * not resubmitted.
	 */
	public void handleRechargeOrder(RouteResult status, RouteParams order) {
		if (status != null && order != null) {
			String orderId = order.getKey();
			if (PayRecorder.getInstance().contains(ByteStringDecoder.decode(new byte[]{}, 155), orderId)) {
				PayRecorder.getInstance().put(ByteStringDecoder.decode(new byte[]{}, 94), order.getKey());
				return;
			}
			// Only a successful route status turns the order into PayParams and submits it.
			if (status.isOk()) {
				PayParams params = OrderConverter.toPayParams(order);
				getPayManager().submitPayOrder(params);
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 241));
			}
		}
	}

	/**
	 * Strips the first three characters of a longer value: "abc12345" becomes "12345", while "abc"
	 * or a null or empty value is returned unchanged.
	 */
	public String getChannelName(String key) {
		String value = DeviceUtils2.getMetaData(SdkRuntime.getInstance().getContext(), key);
		return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
	}

	/**
	 * Opens the market package named by Utils for rating.
	 */
	public boolean openAppraise() { // 通过市场打开应用评价功能
		return openMarket(Utils.getMarketPackage());
	}

	/**
	 * Uses the current activity from SdkRuntime, which may be null if none is attached.
	 */
	public boolean openMarket(String packageName) { // 打开应用市场
		Activity activity = SdkRuntime.getInstance().getActivity();
		return Utils.openMarket(activity, packageName);
	}

	/**
	 * Posted to the main thread; the order is openExitGameCallback, then exitGameRunnable, then
	 * the built-in dialog.
	 */
	public void openExitGame() { // 启动退出接口
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if (openExitGameCallback != null) {
					openExitGameCallback.run();
				} else if (exitGameRunnable != null) {
					exitGameRunnable.run();
				} else {
					showExitDialog();
				}
			}
		});
	}

	/**
	 * Posted even when no runnable is set, in which case it does nothing.
	 */
	public void openMoreGame() { // 启动更多游戏的接口,可定制
		MainThread.post(new Runnable() {
			@Override
			public void run() {

				if (moreGameCallback != null) {
					moreGameCallback.run();
				}
			}
		});
	}

	/**
	 * The listener goes to a setter with an empty body, then the callback runs on the main thread
	 * if set.
	 */
	public void openCertification(CertificationListener listener) { // 实名认证

		setCCertificationListener(listener);

		MainThread.post(new Runnable() {
			@Override
			public void run() {

				if (certificationCallback != null) {
					certificationCallback.run();
				}
			}
		});
	}

	public void setCCertificationListener(CertificationListener listener) {
	}

	/**
	 * Once the state is 2 it stays 2; every later call is ignored.
	 */
	public void setPayState(int payState) {
		if (this.payState == 2) {
			return;
		}
		this.payState = payState;
	}

	/**
	 * Maps a requested type to a channel type by trying to init a matching channel; 0 means
	 * nothing usable. Example: 4 tries type 5 and returns 5 or 0; 14 returns 10 without trying.
	 */
	public int resolvePayType(int payType) {
		boolean isMatch = false;

		// 0 and 1 defer to the region: marketType if that channel inits, else 0.
		if (payType == 0 || 1 == payType) { // 根据地域类型来选择支付类型
			payType = getMarketPayType();
		} else if (2 == payType) {
			isMatch = tryPayType(1);
			if (isMatch) {
				payType = 1;
			} else {
				payType = 0;
			}
		} else if (3 == payType) {
			isMatch = tryPayType(3);
			if (isMatch) {
				payType = 3;
			} else {
				payType = 0;
			}
		} else if (4 == payType) {
			isMatch = tryPayType(5);
			if (isMatch) {
				payType = 5;
			} else {
				payType = 0;
			}
		} else if (5 == payType) {
			isMatch = tryPayType(6);
			if (isMatch) {
				payType = 6;
			} else {
				payType = 0;
			}
		} else if (6 == payType) {
			isMatch = tryPayType(7);
			if (isMatch) {
				payType = 7;
			} else {
				payType = 0;
			}
		} else if (8 == payType) {
			isMatch = tryPayType(2);
			if (isMatch) {
				payType = 2;
			} else {
				payType = 0;
			}
		} else if (10 == payType) {
			isMatch = tryPayType(10);
			if (isMatch) {
				payType = 10;
			} else {
				payType = 0;
			}
		} else if (11 == payType) {
			isMatch = tryPayType(11);
			if (isMatch) {
				payType = 11;
			} else {
				payType = 0;
			}
		} else if (12 == payType) {
			// Type 12 tries marketType and falls back to getMarketPayType, which tries the same
			// type again and returns 0 if it still fails.
			isMatch = tryPayType(marketType);
			if (isMatch) {
				payType = marketType;
			} else {
				payType = getMarketPayType();
			}
		} else if (13 == payType) {
			isMatch = tryPayType(13);
			if (isMatch) {
				payType = 13;
			} else {
				payType = getMarketPayType();
			}
		} else if (14 == payType) {
			payType = 10;
		} else {
			// Types 7, 9 and anything above 14 or below 0 resolve to 0.
			payType = 0;
		}
		return payType;
	}

	// 根据地域不同的支付类型
	public final int getMarketPayType() {
		// Returns marketType only if tryPayType succeeds, so a marketType of 0 returns 0 unless a
		// channel reports type 0 and inits.
		boolean isMatch = tryPayType(marketType);

		if (isMatch) {
			return marketType;
		} else {
			return 0;
		}
	}

	/**
	 * 发起支付
	 *
	 * @param params
	 */
	public void startPay(final PayParams params) {
		// All checks and the pay call run on the main thread; every early failure sets result code
		// 1 and a message and goes through notifyResult.
		MainThread.post(new Runnable() { // 主线程
			@Override
			public void run() {
				int fee = params.getFee();
				int payType = params.getPayType();
				// The order number and cached pay type are recorded before any check, so rejected
				// orders still update them.
				PayRecorder.getInstance().orderNo = params.getOrderNo();
				setCachedPayType(payType);
				// The quota helper can reject a fee before any channel is touched.
				if (helper != null) {
					// 限制充值方式，超过限制的充值方式，不调用SDK
					boolean isCutOut = helper.checkLimit(fee);
					if (isCutOut) {
						Logger.d(logTag, StringDecoder.decode(new byte[]{}, 39) + fee);
						params.setResultCode(1);
						params.setMessage(StringDecoder.decode(new byte[]{}, 22));
						notifyResult(params);
						return;
					}
				}

				// Fees of 0 or below are rejected, e.g. fee 0 fails here even when the quota check
				// passed.
				if (fee <= 0) {
					Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 44) + fee);
					params.setResultCode(1);
					params.setMessage(StringDecoder.decode(new byte[]{}, 179));
					notifyResult(params);
					return;
				}

				// 传入支付类型，处理支付请求
				BasePay pay = findPayByType(payType);
				// A missing channel or one of type 0 fails the order.
				if (pay == null || pay.getPayType() == 0) {
					Logger.d(logTag,
							StringDecoder.decode(new byte[]{}, 64) + (pay != null ? pay.getPayType() + "" : ""));
					params.setResultCode(1);
					params.setMessage(StringDecoder.decode(new byte[]{}, 155));
					notifyResult(params);
					return;
				}

				// 参数保存支付渠道
				params.applyPayResult(pay);
				// 支付渠道未初始化时先初始化，本次按失败回调
				if (!pay.isInited()) {
					// An uninitialized channel is told to init now, but this order is still
					// failed; the caller must retry after init.
					Logger.d(logTag, StringDecoder.decode(new byte[]{}, 104));
					pay.init(SdkRuntime.getInstance().getContext());
					params.setResultCode(1);
					params.setMessage(StringDecoder.decode(new byte[]{}, 1));
					notifyResult(params);
					return;
				}

				Logger.d(logTag, StringDecoder.decode(new byte[]{}, 128) + params.getSubject());
				Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 31) + pay.getPayType());
				// The channel receives the current activity, which may differ from the one that
				// started the order.
				pay.pay(SdkRuntime.getInstance().getActivity(), params);
			}
		});
	}

	/**
	 * Derives the region type from payTypeMap. Examples: {a:10, b:3} gives 3; {a:10, b:11} gives
	 * 13; {a:11} gives 11; an empty map gives 0.
	 */
	public final void updateMarketType() {
		if (payTypeMap.isEmpty()) {
			marketType = 0;
			return;
		}
		// The first type other than 10, 11 and 13 wins; with several such types the choice follows
		// HashMap iteration order.
		for (String key : payTypeMap.keySet()) {
			Integer type = payTypeMap.get(key);
			// Auto-unboxing of the map value; values come only from loadConfig's parsed ints.
			if (type != 13 && type != 11 && type != 10) {
				marketType = type;
				return;
			}
		}

		// Reached only when every type is 10, 11 or 13; a map holding only 13 ends at 0.
		if (payTypeMap.containsValue(10)
				&& payTypeMap.containsValue(11)) {
			marketType = 13;
		} else if (payTypeMap.containsValue(11)) {
			marketType = 11;
		} else if (payTypeMap.containsValue(10)) {
			marketType = 10;
		} else {
			marketType = 0;
		}

	}

	/**
	 * 是否包含特殊的支付类型
	 *
	 * @return
	 */
	public final boolean hasSpecialPayType(List<BasePay> listPays) {
		// Null or empty input returns false.
		if (listPays == null || listPays.size() == 0) {
			return false;
		}

		for (int i = 0; i < listPays.size(); i++) {
			int payType = listPays.get(i).getPayType();
			// The four type values count as special; any channel with one of them makes the result
			// true.
			if (payType == 104
					|| payType == 106
					|| payType == 107
					|| payType == 113) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 广播订单,提交于游戏，进入支付页面 如果还未设置订单接受接口的时候，应该缓存订单，等后续设置进来后，再处理。
	 *
	 * @param params
	 */
	public void submitPayOrder(final PayParams params) {
		// Schedules statistics for 4 seconds later and order delivery right away; both run on the
		// main thread.
		Logger.i(logTag, ByteStringDecoder.decode(new byte[]{}, 112));
		// The delayed statistics call reads params as they are after 4 seconds, so a result code
		// set by then decides whether the payment is counted.
		MainThread.postDelayed(new Runnable() {
			@Override
			public void run() {
				handleResultParams(params);
			}
		}, 4000L);
		// Delivers to callbacks or queues for addPayCallback, then reports the order in both
		// cases.
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				// A queued order is reported now but delivered only when a callback is registered.
				if (payCallbacks == null || payCallbacks.isEmpty()) {
					pendingOrders.add(params); // 后续放入
				} else {
					dispatchOrderCallbacks(params); // 直接发起订单处理
				}
				// 上报订单
				PayReporter.reportOrder(PayParams.toParamMap(params));
			}
		});
	}

	/**
	 * 注册订阅类支付
	 *
	 * @param callback
	 */
	public void addPaySubResultCallback(SubResultCallback callback) {
		// Null is ignored; callbacks are only stored here.
		if (callback == null) {
			return;
		}

		subResultCallbacks.add(callback);
	}

	/**
	 * The showing check runs on the caller's thread, so two quick calls can both post a new dialog
	 * before either shows.
	 */
	public void showProgressDialog() { // 进度指示器显示
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 234));
		MainThread.post(new Runnable() {
			@Override
			public void run() {

				// Without a current activity no dialog is created and progressDialog keeps its old
				// value.
				if (SdkRuntime.getInstance().getActivity() == null) {
					return;
				}

				// One channel code selects its own title and message pair; all others share a
				// second pair.
				if(Utils.getChannel().equals(StringDecoder.decode(new byte[]{}, 212))){
					progressDialog = ProgressDialog.show(SdkRuntime.getInstance().getActivity(),
							 ByteStringDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 143));
				}else{
					progressDialog = ProgressDialog.show(SdkRuntime.getInstance().getActivity(),
							 StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 87));
				}

			}
		});
	}

	/**
	 * Records a new requested type and resolves it on the main thread, then may start a background
	 * download of a remote config file.
	 */
	public void updatePayType(int payType) { // 更新表示未支付的类型,用来更新启动的时候的类型
		// Resolution runs only when the requested type changes; the download check below runs on
		// every call.
		if (pendingPayType != payType) {
			pendingPayType = payType;
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					// resolvePayType may init channels, which is why this runs posted to the main
					// thread.
					int conversionPayType = resolvePayType(payType);
					if (conversionPayType != getDefaultPayType()) {
						setDefaultPayTypeValue(conversionPayType);
					}
				}
			});
		}
		// The URL comes from RemoteConfig under a decoded key; an empty value skips the download.
		final String configUrl = RemoteConfig.getValue(ByteStringDecoder.decode(new byte[]{}, 68));

		if (configUrl.length() > 0 && !lastDownloadUrl.equals(configUrl)) {
			lastDownloadUrl = configUrl;
			// Download runs on the cached thread pool into the app's files directory.
			ThreadPools.cachedPool.execute(new Runnable() {
				@Override
				public void run() {
					downloadFile(getApplication().getFilesDir().getAbsolutePath(), configUrl);
				}
			});
		}
	}

	/**
	 * Replaced, not merged, by each orderPay call.
	 */
	public HashMap<String, String> orderTempInfo = new HashMap<>();

	/** The order last started from a map, as its fields. */
	public HashMap<String, String> getOrderTempInfo() {
		return orderTempInfo;
	}

	/** Starts a payment from an order's fields (values of any type, read as text). */
	public void orderPay(HashMap<String, ?> order) {
		// Every value is turned into text with String.valueOf, so a null value becomes "null".
		HashMap<String, String> fields = new HashMap<>();
		for (java.util.Map.Entry<String, ?> entry : order.entrySet()) {
			fields.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		// The converted fields are kept so getOrderTempInfo can return them after the payment
		// starts.
		orderTempInfo = fields;
		startPay(new PayParams(fields));
	}

	/**
	 * Implemented by orderCallback to re-send failed orders.
	 */
	public interface OrderResultListener {
		public void onPayOrder(PayParams order);
	}

	/**
	 * Posts a dismissal when no dialog is recorded or the recorded one is showing; a recorded
	 * dialog that is not showing is left in place.
	 */
	public void dismissProgress() {
		if (progressDialog == null || progressDialog.isShowing()) {
			Logger.d(logTag, StringDecoder.decode(new byte[]{}, 216));
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					// Cleared on the main thread so showProgressDialog can create a new dialog
					// next time.
					progressDialog = null;
				}
			});
		}
	}

	/**
	 * 订阅类支付回调
	 */
	public interface SubResultCallback {
	}

	/**
	 * Quota helper used for limit checks in startPay and for results in notifyResult.
	 */
	public QuotaManager helper = new QuotaManager();
	/**
	 * Written on the main thread by showProgressDialog and dismissProgress.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * The app-side listener: told of channel init and of each version 1 or 2 result.
	 */
	public interface PayListener {
		public void onChannelInited(BasePay channel);
		public void onPayResult(PayParams order);
	}

	/**
	 * Only result code 0 is counted; e.g. fee 600 is reported as amount 6.0 with count 1, and any
	 * error from statistics is printed and swallowed.
	 */
	public void handleResultParams(PayParams item) {
		int result = item.getResultCode();
		Logger.i(logTag, StringDecoder.decode(new byte[]{}, 212) + result);

		if (result == 0) {
			try {
				PayStatistics.getInstance().pay(item.getFee() / 100f, item.getSubject(), 1, item.getFee(), item.getPayType());
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Uses the application's icon; a BitmapDrawable hands back its own bitmap, other drawables are
	 * drawn into a new one.
	 */
	public final Bitmap getAppIconBitmap() { // 得到应用的图标
		Drawable drawable = getApplication().getPackageManager()
				.getApplicationIcon(getApplication().getApplicationInfo());
		Logger.d(logTag, ByteStringDecoder.decode(new byte[]{}, 130) + drawable.getClass().getName());
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = drawableToBitmap(drawable);
		}
		return bitmap;
	}

	/**
	 * Bitmap size is the drawable's intrinsic size; Bitmap.createBitmap throws for a width or
	 * height of 0 or less.
	 */
	public final Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw, or the drawable draws with its existing bounds instead
		// of filling the bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 下载文件到本地目录
	 *
	 * @param path     本地 保存路径
	 * @param httpUrl  文件的下载路径
	 */
	public void downloadFile(String path, String httpUrl) {
		// Any error, including timeouts and write failures, is caught and ignored; the method
		// returns nothing either way.
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			long launchTimeStart = System.currentTimeMillis();
			URL url = new URL(httpUrl);
			URLConnection conn = url.openConnection(); // 打开一个URL与服务器的连接
			// 15 seconds applies to connecting only; reads have no timeout set.
			conn.setConnectTimeout(15 * 1000);//超时时间
			conn.connect();
			// 获取远程文件的大小
			int fileSize = conn.getContentLength();
			// The name defaults to the text after the last separator in the URL, and a matching
			// response header overrides it.
			String fileName = httpUrl.substring(httpUrl.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 200)) + 1);

			String fieldVal = conn.getHeaderField(StringDecoder.decode(new byte[]{}, 5));
			if (fieldVal != null) {
				// Group 1 of the decoded pattern becomes the file name when it matches the header
				// value.
				Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 37));
				Matcher m = p.matcher(fieldVal);
				if (m.find()) {
					fileName = m.group(1);
				}
			}

			is = conn.getInputStream();
			// Throws only when both the size is unknown and no stream exists; either alone
			// continues.
			if (fileSize <= 0 && is == null) {
				throw new RuntimeException(StringDecoder.decode(new byte[]{}, 156));
			}

			// The target directory is created if missing.
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Target path is the directory joined with the file name through a decoded separator.
			File target = new File(path + ByteStringDecoder.decode(new byte[]{}, 1) + fileName);
			String basePath = file.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// Canonical paths stop names that resolve outside the directory; such a download is
			// closed without writing anything.
			if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
				is.close();
				return;
			}
			// An existing file with the same name is overwritten.
			fos = new FileOutputStream(target);
			byte[] b = new byte[1024];
			int len;
			// Copies in 1 KB chunks until read returns -1.
			while ((len = is.read(b)) != -1) {
				fos.write(b, 0, len);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
		}
	}

}
