/*
 * Moves a user from an ad to its target: into an installed app through a deep link or intent URI,
 * into one fixed app through a built URI, into the SDK's own web view activity, or out to a
 * browser. The entry points (handleAdJump, openUrlIntent, openIntentUri, openByUrlType,
 * launchAppByPackage) pick a route from fields of the AdModel, and the routes chain into
 * fallbacks: a failed guided deep link falls back to openVivoAppWithParams, which falls back to
 * openByUrlType, which chooses the web view or openUrlWithFallback by the bottom info's action
 * type. Outcomes leave in three ways: reports through AdReporter2 or AdReportUtil, a returned
 * AdResult code, or a status set on a DeepLinkCallback. Every key, action, package and message
 * string is decoded at run time, and the class holds no mutable state of its own.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.app.config.RemoteConfig;
import com.vivo.ad.callback.DeepLinkCallback;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.BiddingManager;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.request.HttpUtils;
import com.vivo.mobilead.util.broadcast.AppJumpMonitor;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.web.VivoADSDKWebView;
import com.vivo.mobilead.web.WebSchemeConfig;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

/**
 * Stateless helper class; apart from the one constant below, every member is a static method that
 * works only from its arguments and the singletons it calls.
 */
public class AdJumpUtils {
    /**
     * Built once when the class loads, by decoding a string and replacing every occurrence of one
     * decoded substring with another; startWebViewWithType checks whether the ad's deep link
     * contains this marker to decide on one boolean extra.
     */
    public static final String URL_MARKER =
            StringDecoder.decode(new byte[]{}, 123)
                    .replace(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 49));

    /**
     * Looks up the installed package and returns its versionCode, or -1 when the package is not
     * installed or no PackageInfo comes back.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for the basic package record only, which is enough to read versionCode.
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            if (packInfo != null) {
                versionCode = packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            return versionCode;
        }
        return versionCode;
    }

    /**
     * Parses the text as a JSON object and nests it under a single decoded key in a new root
     * object, so an input of {"a":1} comes out as one key mapped to {"a":1}; when parsing fails
     * (null, or text that is not an object) the error is logged and the root stays empty, giving
     * the string {}.
     */
    private static String wrapJsonPayload(String json) {
        JSONObject root = new JSONObject();
        try {
            JSONObject parsed = new JSONObject(json);
            root.put(StringDecryptKt.decrypt2(new byte[]{}, 59), parsed);
        } catch (Exception err) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{
            }, 190), StringDecryptKt.decrypt2(new byte[]{
            }, 46), err);
        }
        // The wrapped string is logged before it is returned, which lets the payload passed to
        // openVivoAppWithParams be checked in debug output.
        String wrapped = root.toString();
        Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
        }, 99), StringDecoder.decode(new byte[]{
        }, 112) + wrapped);
        return wrapped;
    }


    /**
     * Starts an activity for the URI with a decoded action, restricted first to one decoded
     * package and, on ActivityNotFoundException, to a second one; a failure of the second attempt,
     * or any other exception, propagates, and openUrlWithFallback depends on that to start its own
     * fallback.
     */
    private static void openUriActivity(Context context, String uriStr) throws Exception {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 6));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(uriStr));
            intent.setPackage(StringDecoder.decode(new byte[]{}, 195));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(StringDecryptKt.decrypt2(new byte[]{}, 209));
            context.startActivity(intent);
        }
    }


    /**
     * Maps the URL's scheme to a package name through WebSchemeConfig.schemePackageMap, returning
     * null for an unknown scheme or a URL that cannot be parsed; openUrlIntent and openIntentUri
     * use the result to restrict their intent to that package.
     */
    private static String getSchemePackage(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            if (!WebSchemeConfig.schemePackageMap.containsKey(scheme)) {
                return null;
            }
            return WebSchemeConfig.schemePackageMap.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URI from a decoded scheme and authority, the ad's deep link and a fixed decoded
     * parameter, adds the splash landing URL when there is one, and sends it to one decoded
     * package. Jump type 4 is reported with status 1 when the start call returns and status 2 when
     * anything throws, including a missing model.
     */
    public static void jumpToAdApp(Context context, AdModel adModel, String sourceFrom) {
        try {
            Intent intent = new Intent();

            Uri.Builder builder = new Uri.Builder()
                    .scheme(StringDecoder.decode(new byte[]{}, 200))
                    .authority(StringDecoder.decode(new byte[]{}, 7))
                    .appendQueryParameter(StringDecoder.decode(new byte[]{
                    }, 188), adModel.getDeepLink())
                    .appendQueryParameter(StringDecryptKt.decrypt2(new byte[]{
                    }, 188), StringDecryptKt.decrypt2(new byte[]{
                    }, 241));
            // The landing URL is appended only when non-empty, so an ad without splash info
            // produces a URI carrying only the deep link and the fixed parameter.
            String landUrl = "";
            if (adModel != null && adModel.getSplashInfo() != null) {
                landUrl = adModel.getSplashInfo().getLandingUrl();
            }
            if (!TextUtils.isEmpty(landUrl)) {
                builder.appendQueryParameter(StringDecryptKt.decrypt2(new byte[]{}, 141), landUrl);
            }
            Uri data = builder.build();
            intent.setPackage(StringDecoder.decode(new byte[]{}, 203));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(data);
            context.startActivity(intent);
            AdReporter2.reportJumpResult(adModel, 4, 1, "", sourceFrom);
        } catch (Exception e) {
            AdReporter2.reportJumpResult(adModel, 4, 2, "", sourceFrom);
        }
    }

    /** Whether an app on the device takes the deep link (an intent URI). */
    public static boolean canOpenDeeplink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so an intent: URI is parsed into its action,
            // package and extras; resolveActivity returns null when no installed activity matches,
            // and a malformed URI lands in the catch and yields false.
            return context.getPackageManager().resolveActivity(Intent.parseUri(url, 1), 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false for a null context or an empty package name without asking the system;
     * otherwise it answers whether the package manager returned a record, and the not-installed
     * case is logged with the package name.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if (null == context || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 133),
                    StringDecoder.decode(new byte[]{}, 120) + packageName
                            + StringDecryptKt.decrypt2(new byte[]{}, 71));
        }
        return null != packageInfo;
    }

    /**
     * Follows the guide's content URL. A macro is replaced according to the guide type: for type 1
     * a decoded pattern becomes one of two decoded strings depending on params.flag; for any other
     * type a second pattern becomes "1" when params.flag is true and "0" when it is false. A
     * decoded separator and the current time in milliseconds are then appended, and the URL is
     * sent to one decoded package. Success reports jump type 2 with status 1; failure reports
     * status 2 with a shortened message and continues with openVivoAppWithParams.
     */
    private static void openDeepLinkWithMacros(Context context, AdModel adModel, AdRequestParams params) {
        if (null == adModel || null == adModel.getGuide()) {
            return;
        }
        String url = adModel.getGuide().getContent();
        int type = adModel.getGuide() == null ? 0 : adModel.getGuide().getType();
        if (type == 1) {
            // replaceAll reads its first argument as a regular expression, so metacharacters in
            // the decoded pattern act as regex syntax rather than as literal text.
            url = url.replaceAll(StringDecryptKt.decrypt2(new byte[]{}, 204),
                    params.flag ? StringDecoder.decode(new byte[]{}, 122) : StringDecryptKt.decrypt2(new byte[]{}, 189));
        } else {
            url = url.replaceAll(StringDecoder.decode(new byte[]{}, 64),
                    params.flag ? String.valueOf(1) : String.valueOf(0));
        }
        // The appended timestamp makes each launched URL different even when the guide content
        // stays the same.
        String urlWithArgs = url + StringDecryptKt.decrypt2(new byte[]{
        }, 125) + System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(urlWithArgs));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(StringDecoder.decode(new byte[]{}, 157));
            context.startActivity(intent);
            AdReporter2.reportJumpResult(adModel, 2, 1, "", params.sourceTag);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 154),
                    StringDecoder.decode(new byte[]{
                    }, 34), e);
            AdReporter2.reportJumpResult(adModel, 2, 2, truncateErrorMessage(e.getMessage()), params.sourceTag);
            // The fallback receives the splash item, so it reaches the same app-or-web decision
            // that handleAdJump makes when no guide exists.
            openVivoAppWithParams(context, adModel, params, adModel.getSplashInfo());
        }
    }

    /**
     * Shortens error messages before they are reported: a message of 128 characters or fewer is
     * returned as is, while a longer one keeps its first 127 characters (maxLen - 1), so a
     * 200-character message becomes 127 characters; null and empty messages are returned
     * unchanged.
     */
    private static String truncateErrorMessage(String msg) {
        String result = msg;
        if (!TextUtils.isEmpty(msg)) {
            int maxLen = 128;
            if (msg.length() > maxLen) {
                result = msg.substring(0, maxLen - 1);
            }
        }
        return result;
    }

    /**
     * Tries openUriActivity with its two fixed packages first. If that throws, it retries with an
     * intent that carries a different decoded action and no package, so any installed handler can
     * accept the URI. A click report, tagged by the kind of failure, is sent only when this second
     * attempt fails as well; the success paths report nothing.
     */
    public static void openUrlWithFallback(Context context, String uriStr, AdModel adModel, int reportId) {
        String tag = "";
        Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
        }, 64), StringDecryptKt.decrypt2(new byte[]{}, 177));
        try {
            openUriActivity(context, uriStr);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 237));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(uriStr));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{
                }, 120), StringDecoder.decode(new byte[]{
                }, 49));
                tag = StringDecoder.decode(new byte[]{
                }, 2);
            } catch (Exception e2) {
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{
                }, 17), StringDecoder.decode(new byte[]{
                }, 127) + e2);
                tag = StringDecryptKt.decrypt2(new byte[]{}, 70);
            }
            // An empty tag means the second attempt started without error, so no report is sent.
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            AdReportUtil.reportClick(adModel, tag, String.valueOf(reportId));
        }
    }

    /**
     * Passes null as the original URL, so the link comes only from the ad report's label.
     */
    public static AdResult openAdLink(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int reportId) {
        return openUrlIntent(context, null, adModel, backUrlInfo, reportId);
    }

    /**
     * Uses getBit's 1-based position: for binaryStatus 5 (binary 101), bit 1 and bit 3 give true
     * and bit 2 gives false.
     */
    public static boolean isBitSet(int binaryStatus, int bit) {
        return getBit(binaryStatus, bit) != 0;
    }

    /**
     * Same as startWebViewWithType with window style 1.
     */
    public static void startWebView(Context context, AdModel adModel, boolean gyroscopeLimit, boolean clickLimit,
                                    BackUrlInfo backUrlInfo, String url,
                                    int screenHeight, int adStyle, int buttonBitStatus,
                                    boolean enableDeepLinkCallback, String packageName,
                                    int actionType, boolean startApkDeepLink) {
        startWebViewWithType(context, adModel, gyroscopeLimit, clickLimit, backUrlInfo, url,
                screenHeight, adStyle, buttonBitStatus,
                enableDeepLinkCallback, packageName,
                actionType, startApkDeepLink, 1);
    }

    /**
     * Packs every argument into an explicit intent for VivoADSDKWebView and starts it. The ad
     * model and backUrlInfo travel as intent extras, so they go through the Parcelable or
     * Serializable overload of putExtra. Any exception is logged and turned into a play report
     * carrying adStyle, so a failed start never reaches the caller.
     */
    public static void startWebViewWithType(Context context,
                                            AdModel adModel,
                                            boolean gyroscopeLimit,
                                            boolean clickLimit,
                                            BackUrlInfo backUrlInfo,
                                            String url,
                                            int screenHeight,
                                            int adStyle,
                                            int buttonBitStatus,
                                            boolean enableDeepLinkCallback,
                                            String packageName,
                                            int actionType,
                                            boolean startApkDeepLink,
                                            int windowStyle) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 102), StringDecryptKt.decrypt2(new byte[]{}, 120));
        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(StringDecryptKt.decrypt2(new byte[]{}, 103), adModel);
            // This flag is put only when the deep link contains URL_MARKER; otherwise the extra is
            // absent and the reader gets its own default.
            if (adModel != null && null != adModel.getDeepLink() && adModel.getDeepLink().contains(URL_MARKER)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, 226), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(StringDecoder.decode(new byte[]{}, 39), adStyle);
            intent.putExtra(StringDecoder.decode(new byte[]{
            }, 209), gyroscopeLimit);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 71), clickLimit);
            intent.putExtra(StringDecryptKt.decrypt2(new byte[]{}, 25), backUrlInfo);
            intent.putExtra(StringDecryptKt.decrypt2(new byte[]{
            }, 14), buttonBitStatus);

            intent.putExtra(StringDecoder.decode(new byte[]{
                            -107, -6, -113, -3, -98, -5, -70, -54, -70, -33, -79, -43
                    },
                    230), url);

            intent.putExtra(StringDecoder.decode(new byte[]{}, 52), enableDeepLinkCallback);
            intent.putExtra(StringDecryptKt.decrypt2(new byte[]{
            }, 141), packageName);
            intent.putExtra(StringDecryptKt.decrypt2(new byte[]{
            }, 134), actionType);
            intent.putExtra(StringDecryptKt.decrypt2(
                    new byte[]{52, 89, 106, 109, 106, 100, 75, 57, 122, 98, 107, 61,
                            10
                    }, 141), startApkDeepLink);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 190), windowStyle);

            // The screen height is logged on the error channel here even though nothing has failed
            // at this point.
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{
            }, 168), StringDecryptKt.decrypt2(new byte[]{
            }, 45) + screenHeight);

            // The screen height is sent, as a string, only for ad style 9.
            if (adModel != null && adModel.getAdStyle() == 9) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, 186),
                        String.valueOf(screenHeight));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{
                    },
                    186), StringDecryptKt.decrypt2(new byte[]{
            }, 118), e);
            AdReportUtil.reportPlay(adModel, StringDecryptKt.decrypt2(new byte[]{
            }, 143), String.valueOf(adStyle));
        }

    }

    /**
     * Returns true only when the screen is on and the view is shown; View.isShown also requires
     * every ancestor to be visible and the view to be attached to a window. When no power service
     * is available the screen check is skipped, and any exception gives false.
     */
    public static boolean isScreenOnAndShown(Context context, View view) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(StringDecryptKt.decrypt2(new byte[]{}, 134));
            if (null != pm) {
                boolean screenOn = pm.isScreenOn();

                Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
                }, 37), StringDecryptKt.decrypt2(new byte[]{
                }, 39) + screenOn);

                if (!screenOn) {
                    return false;
                }
            }
            if (null == view) {
                return false;
            } else if (!view.isShown()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The deepLink argument is used as a package name and passed to getLaunchIntentForPackage. A
     * launch is reported as success, failure or missing (each a decoded status), and the two
     * failure cases also send a simple report tagged with the cause; String.valueOf(params) sends
     * the text "null" when params is null.
     */
    public static void launchAppByPackage(Context context, String deepLink, AdModel adModel, String source, String eventId, String params) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(deepLink);
        String tag = "";
        if (intent != null) {
            try {
                String enableBottomPop = RemoteConfig.getValue(StringDecryptKt.decrypt2(new byte[]{}, 55));
                // When a remote config value equals a decoded string, the launch goes through a
                // system chooser with an empty title instead of starting the app directly.
                if (StringDecryptKt.decrypt2(new byte[]{}, 175).equals(enableBottomPop)) {
                    intent = Intent.createChooser(intent, "");
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
                AdReporter2.reportAppLaunch(adModel, source, eventId, StringDecryptKt.decrypt2(new byte[]{}, 190), params);
            } catch (Exception e) {
                Logger.logError(StringDecoder.decode(new byte[]{
                }, 204), "" + e.getMessage());
                AdReporter2.reportAppLaunch(adModel, source, eventId, StringDecryptKt.decrypt2(new byte[]{
                }, 168), params);
                tag = StringDecryptKt.decrypt2(new byte[]{
                }, 73);
            }
        } else {
            AdReporter2.reportAppLaunch(adModel, source, eventId, StringDecryptKt.decrypt2(new byte[]{
            }, 212), params);
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 241) + deepLink);
            tag = StringDecoder.decode(new byte[]{}, 144);
        }
        if (!TextUtils.isEmpty(tag)) {
            AdReportUtil.reportAdSimple(adModel, tag, String.valueOf(params));
        }
    }

    /**
     * Uses the context held by the AdManager singleton instead of one passed in by the caller. It
     * does nothing when that context is missing, the name is empty or the package has no launch
     * intent, and exceptions are discarded without a report.
     */
    public static void launchPackageFromCache(String packageName) {
        if (AdManager.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = AdManager.getInstance().getContext();
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                if (intent == null)
                    return;
                context.startActivity(intent);
            } catch (Exception exception) {

            }
        }
    }

    /**
     * Entry point for a splash ad: nothing happens without splash info, a guide with non-empty
     * content takes the macro deep-link route, and every other case goes to openVivoAppWithParams.
     * Both routes read fields of params, so params must not be null.
     */
    public static void handleAdJump(Context context, AdModel adModel, AdRequestParams params) {
        if (adModel != null && adModel.getSplashInfo() != null) {
            AdItem adItem = adModel.getSplashInfo();
            if (adModel.getGuide() != null && !TextUtils.isEmpty(adModel.getGuide().getContent())) {
                openDeepLinkWithMacros(context, adModel, params);
            } else {
                openVivoAppWithParams(context, adModel, params, adItem);
            }
        }
    }

    /**
     * When a decoded package is missing, goes straight to openByUrlType. Otherwise it builds a URI
     * carrying the ad id, attaches a map of ad fields, and starts the activity only when something
     * resolves it. In each openByUrlType call, params.sourceTag fills the appName slot (which
     * openByUrlType forwards as the web view URL) and params.reportId fills adStyle.
     */
    private static void openVivoAppWithParams(Context context, AdModel adModel, AdRequestParams params, AdItem splashAdItem) {
        if (splashAdItem != null && adModel != null) {
            if (!isPackageInstalled(context, StringDecryptKt.decrypt2(new byte[]{}, 79))) {
                openByUrlType(context, adModel, false, null, params.sourceTag, -1, params.reportId, 1);
            } else {
                String adId = splashAdItem.getAdId();
                String tag = "";

                try {
                    Intent intent = new Intent();
                    Uri uri = (new Uri.Builder())
                            .scheme(StringDecryptKt.decrypt2(new byte[]{}, 140))
                            .authority(StringDecoder.decode(new byte[]{}, 169))
                            .appendQueryParameter(StringDecryptKt.decrypt2(new byte[]{
                            }, 92), adId).build();
                    intent.setPackage(StringDecryptKt.decrypt2(new byte[]{}, 247));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    // HashMap implements Serializable, so putExtra stores the map as a
                    // Serializable extra, and the receiving side has to read it back that way.
                    HashMap<String, String> bundle = new HashMap<>();
                    bundle.put(StringDecryptKt.decrypt2(new byte[]{
                    }, 14), String.valueOf(splashAdItem.getSubType()));
                    bundle.put(StringDecoder.decode(new byte[]{}, 182), Boolean.toString(true));
                    bundle.put(StringDecoder.decode(new byte[]{}, 133), StringDecryptKt.decrypt2(new byte[]{
                    }, 82));
                    bundle.put(StringDecryptKt.decrypt2(new byte[]{}, 161), String.valueOf(6244));
                    bundle.put(StringDecryptKt.decrypt2(new byte[]{}, 207), params.requestId);
                    if (!TextUtils.isEmpty(splashAdItem.getTitle2())) {
                        bundle.put(StringDecoder.decode(new byte[]{}, 199),
                                splashAdItem.getTitle2());
                    }
                    // The description is wrapped by wrapJsonPayload, so text that does not parse
                    // as a JSON object arrives as the string {}.
                    bundle.put(StringDecoder.decode(new byte[]{}, 18), wrapJsonPayload(splashAdItem.getDesc()));
                    bundle.put(StringDecoder.decode(new byte[]{}, 0),
                            splashAdItem.getLandingUrl());
                    // One timestamp is stored under two keys so both carry the same value.
                    long curPkMillis = System.currentTimeMillis();
                    bundle.put(StringDecoder.decode(new byte[]{}, 224),
                            String.valueOf(curPkMillis));
                    bundle.put(StringDecryptKt.decrypt2(new byte[]{}, 54),
                            String.valueOf(curPkMillis));
                    String adSource = adModel.getAdSource();
                    if (!TextUtils.isEmpty(adSource)) {
                        bundle.put(StringDecryptKt.decrypt2(new byte[]{}, 135), adSource);
                    }
                    intent.putExtra(StringDecoder.decode(new byte[]{}, 41), bundle);
                    // Checking resolveActivity first sends an unresolvable intent to the web
                    // fallback with a tag, instead of throwing ActivityNotFoundException.
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                        AdReporter2.reportJumpResult(adModel, 1, 1, "", params.sourceTag);
                        // For a non-empty ad source, a bidding ad (bid info present and not marked
                        // non-bid) has its jump recorded and the jump monitor started; the
                        // broadcast receiver for the source is registered in either case.
                        if (!TextUtils.isEmpty(adSource)) {
                            if (adModel.getBidInfo() != null && !adModel.getBidInfo().isNonBid()) {
                                BiddingManager.getInstance().recordJump(adModel, adSource, adId);
                                AppJumpMonitor.getInstance().start();
                            }
                            BroadcastDispatcher.getInstance().ensureRegistered(adSource);
                        }
                    } else {
                        tag = StringDecoder.decode(new byte[]{}, 113);
                        openByUrlType(context, adModel, false, null, params.sourceTag, -1, params.reportId, 1);
                    }
                } catch (Exception e) {
                    Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 192),
                            StringDecoder.decode(new byte[]{
                            }, 216), e);
                    tag = StringDecoder.decode(new byte[]{}, 57);
                    openByUrlType(context, adModel, false, null, params.sourceTag, -1, params.reportId, 1);
                }

                // The tag is set only on the unresolved and exception paths, so a successful start
                // sends no failure report.
                if (TextUtils.isEmpty(tag)) {
                    return;
                }

                AdReportUtil.reportAppOpenFailure(adModel, tag, String.valueOf(params.reportId));
            }
        }
    }

    /**
     * Prefixes the URL with a decoded string and starts a view intent with a decoded action. It
     * returns true as soon as the start call returns; only a failure is reported, as jump type 1
     * with status 2 and a shortened message.
     */
    public static boolean openBrowserUrl(Context context, AdModel adModel, String url, String sourceFrom) {
        try {
            Intent intent = new Intent(StringDecryptKt.decrypt2(new byte[]{}, 164),
                    Uri.parse(StringDecryptKt.decrypt2(new byte[]{}, 123) + url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReporter2.reportJumpResult(adModel, 1, 2, truncateErrorMessage(e.getMessage()), sourceFrom);
            return false;
        }
    }

    /**
     * Branches on the bottom info's action type: 1 opens the web view with appName as its URL, 2
     * calls openUrlWithFallback with the deep link and adStyle as the report id, and any other
     * value sends a play report. adModel and its bottom info are dereferenced before any branch
     * runs, so neither may be null.
     */
    public static void openByUrlType(Context context, AdModel adModel, boolean fromShakeAnim, BackUrlInfo backUrlInfo, String appName, int screenHeight, int adStyle, int buttonBitStatus) {
        Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
        }, 98), StringDecryptKt.decrypt2(new byte[]{}, 248) + adModel.getBottomInfo());
        int urlType = adModel.getBottomInfo().getActionType();
        if (urlType == 1) {
            // fromShakeAnim fills the gyroscope limit; the click limit, deep-link callback and APK
            // deep link are off, the package name is empty and the action type is -1.
            startWebView(context, adModel, fromShakeAnim, false, backUrlInfo, appName, screenHeight, adStyle, buttonBitStatus, false, "", -1, false);
        } else if (urlType != 2) {
            AdReportUtil.reportPlay(adModel, StringDecryptKt.decrypt2(new byte[]{
            }, 112), String.valueOf(adStyle));
        } else {
            openUrlWithFallback(context, adModel.getDeepLink(), adModel, adStyle);
        }
    }

    /**
     * Callback version of openUrlIntent, with the link taken only from the ad report label.
     * Statuses passed to the callback: 1 the URI does not parse, 2 nothing resolves but the app is
     * installed, 3 nothing resolves and the app is missing, 6 nothing resolves and the URI has no
     * scheme or host, 5 no new activity is started, 4 the start throws. Success calls onSuccess,
     * and every failure tag ends in an exposure report carrying adStyle.
     */
    public static void openIntentUri(Context context, AdModel adModel, BackUrlInfo backUrlInfo, DeepLinkCallback backListener, int adStyle) {
        String tag = "";
        String url = adModel.getAdReport().getLabel();
        Intent intent = null;
        try {
            // Flag 1 is URI_INTENT_SCHEME; clearing the selector and component means the intent
            // resolves through normal intent matching rather than a component named in the URI.
            intent = Intent.parseUri(url, 1);
            intent.addCategory(StringDecoder.decode(new byte[]{}, 55));
            intent.setSelector(null);
            intent.setComponent(null);
        } catch (URISyntaxException e) {
            Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{
            }, 219), StringDecoder.decode(new byte[]{}, 22), e);
            backListener.setStatus(1, StringDecoder.decode(new byte[]{
            }, 246));
            tag = StringDecoder.decode(new byte[]{
            }, 99);
        }

        if (intent != null) {
            // The macro-replaced URL is used only for the scheme-to-package lookup below; the
            // intent was parsed from the original string, so its data keeps the unreplaced macros.
            url = replaceBackUrlMacros(url, backUrlInfo);
            String enableBottomPop = RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 237));
            if (StringDecryptKt.decrypt2(new byte[]{}, 33).equals(enableBottomPop)) {
                intent = Intent.createChooser(intent, "");
            }
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                String scheme = "";
                String host = "";
                Uri uri = intent.getData();
                if (null != uri) {
                    scheme = uri.getScheme();
                    host = uri.getHost();
                }

                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    // The description returned by AdInfoUtils is used as a package name here, to
                    // tell "app installed but the link is not handled" apart from "app missing".
                    String packageName = AdInfoUtils.getDescription(adModel);
                    if (isPackageInstalled(context, packageName)) {
                        backListener.setStatus(2, StringDecoder.decode(new byte[]{
                        }, 118));
                        tag = StringDecoder.decode(new byte[]{
                        }, 85);
                    } else {
                        backListener.setStatus(3, StringDecryptKt.decrypt2(new byte[]{
                        }, 186));
                        tag = StringDecryptKt.decrypt2(new byte[]{
                        }, 175);
                    }
                } else {
                    backListener.setStatus(6, StringDecryptKt.decrypt2(new byte[]{
                    }, 168));
                    tag = StringDecryptKt.decrypt2(new byte[]{
                    }, 22);
                }
                Logger.logDebug(StringDecoder.decode(new byte[]{
                }, 152), StringDecryptKt.decrypt2(new byte[]{
                }, 218));
            } else {
                String schema = getSchemePackage(url);
                if (null != intent && !TextUtils.isEmpty(schema)) {
                    intent.setPackage(schema);
                }
                attachAdInfo(intent, adModel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
                }, 50), StringDecryptKt.decrypt2(new byte[]{
                }, 30));
                try {
                    // Assumes the context is an Activity; any other context throws
                    // ClassCastException, which the catch turns into status 4. A false return
                    // means no new activity was started.
                    boolean open = ((Activity) context).startActivityIfNeeded(intent, -1);
                    if (open) {
                        backListener.onSuccess();
                    } else {
                        backListener.setStatus(5, StringDecryptKt.decrypt2(new byte[]{
                        }, 244));
                        tag = StringDecoder.decode(new byte[]{}, 172);
                        Logger.logError(StringDecryptKt.decrypt2(new byte[]{
                        }, 100), StringDecryptKt.decrypt2(new byte[]{
                        }, 183));
                    }
                } catch (Exception e) {
                    backListener.setStatus(4, StringDecoder.decode(new byte[]{
                    }, 114));
                    tag = StringDecryptKt.decrypt2(new byte[]{
                    }, 120);
                    Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{
                    }, 104), StringDecryptKt.decrypt2(new byte[]{
                    }, 22), e);
                }
            }
        }

        if (!TextUtils.isEmpty(tag)) {
            AdReportUtil.reportExposure(adModel, tag, String.valueOf(adStyle));
        }
    }

    /**
     * Builds a decoded prefix followed by the URL-encoded deep link and passes it to
     * openUrlIntent, which uses it only when the ad report label is empty. An exception during
     * encoding or opening is discarded and the AdResult as first constructed is returned; a
     * missing deep link gives code 6 without any attempt.
     */
    public static AdResult openUrlAndGetResult(Context context, AdModel adModel, BackUrlInfo backUrlInfo, int reportType) {
        AdResult adResult = new AdResult();
        if (adModel != null && !TextUtils.isEmpty(adModel.getDeepLink())) {
            try {
                String deepLink = StringDecoder.decode(new byte[]{}, 143).concat(URLEncoder.
                        encode(adModel.getDeepLink(), (StringDecoder.decode(new byte[]{
                        }, 186))));

                adResult = openUrlIntent(context, deepLink, adModel, backUrlInfo, reportType);
            } catch (Exception e) {
            }
            return adResult;
        } else {
            adResult.success = false;
            adResult.code = 6;
            adResult.message = StringDecoder.decode(new byte[]{}, 6);
            return adResult;
        }
    }

    /**
     * Resolves and starts the ad's link and returns the outcome as an AdResult instead of through
     * a callback. The report label takes priority over originUrl, and adModel must not be null.
     * Failure codes match openIntentUri (2, 3, 6 when unresolved; 5 when no new activity starts; 4
     * when the start throws; 6 when parsing fails), while a successful start sets no fields, so
     * the caller receives the AdResult as constructed.
     */
    public static AdResult openUrlIntent(Context context, String originUrl, AdModel adModel, BackUrlInfo backUrlInfo, int reportType) {
        String tag = "";
        String url = originUrl;
        AdTagInfo adTagInfo = adModel.getAdReport();
        if (adTagInfo != null && !TextUtils.isEmpty(adTagInfo.getLabel())) {
            url = adTagInfo.getLabel();
        }
        AdResult adResult = new AdResult();
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, 1);
            intent.addCategory(StringDecoder.decode(new byte[]{}, 208));
            intent.setSelector(null);
            intent.setComponent(null);
        } catch (URISyntaxException e) {
            Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{
            }, 14), StringDecryptKt.decrypt2(new byte[]{}, 34), e);
            tag = StringDecoder.decode(new byte[]{}, 89);
            adResult.success = false;
            adResult.code = 6;
            adResult.message = StringDecryptKt.decrypt2(new byte[]{}, 116);

        } catch (Exception e) {

        }
        if (intent != null) {
            // As in openIntentUri, the replaced URL is used only for getSchemePackage; the intent
            // keeps the data it was parsed with.
            url = replaceBackUrlMacros(url, backUrlInfo);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{
                }, 135), StringDecoder.decode(new byte[]{
                }, 219));
                adResult.success = false;
                String scheme = "";
                String host = "";
                Uri uri = intent.getData();
                if (null != uri) {
                    scheme = uri.getScheme();
                    host = uri.getHost();
                }

                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    String packageName = AdInfoUtils.getDescription(adModel);
                    if (isPackageInstalled(context, packageName)) {
                        adResult.code = 2;
                        adResult.message = StringDecoder.decode(new byte[]{}, 177);
                        tag = StringDecryptKt.decrypt2(new byte[]{
                        }, 219);
                    } else {
                        adResult.code = 3;
                        adResult.message = StringDecryptKt.decrypt2(new byte[]{
                        }, 255);
                        tag = StringDecryptKt.decrypt2(new byte[]{}, 126);
                    }
                } else {
                    adResult.code = 6;
                    adResult.message = StringDecoder.decode(new byte[]{}, 88);
                    tag = StringDecryptKt.decrypt2(new byte[]{
                    }, 232);
                }
            } else {
                String schema = getSchemePackage(url);
                if (!TextUtils.isEmpty(schema)) {
                    intent.setPackage(schema);
                }
                attachAdInfo(intent, adModel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.logDebug(StringDecoder.decode(new byte[]{
                }, 238), StringDecryptKt.decrypt2(new byte[]{}, 39));
                try {
                    // A non-Activity context throws ClassCastException here and ends in code 4.
                    boolean open = ((Activity) context).startActivityIfNeeded(intent, -1);
                    if (!open) {
                        adResult.success = false;
                        adResult.code = 5;
                        adResult.message = StringDecryptKt.decrypt2(new byte[]{}, 139);
                        tag = StringDecryptKt.decrypt2(new byte[]{}, 115);
                        Logger.logError(StringDecoder.decode(new byte[]{
                        }, 60), StringDecryptKt.decrypt2(new byte[]{
                        }, 31));
                    }
                } catch (Exception e) {
                    adResult.success = false;
                    adResult.code = 4;
                    adResult.message = StringDecoder.decode(new byte[]{}, 109);
                    tag = StringDecryptKt.decrypt2(new byte[]{
                    }, 16);
                    Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{
                    }, 135), StringDecoder.decode(new byte[]{
                    }, 167), e);
                }
            }
        }

        // Exposure is reported only when a failure branch set a tag, with reportType as the value.
        if (!TextUtils.isEmpty(tag)) {
            AdReportUtil.reportExposure(adModel, tag, String.valueOf(reportType));
        }

        return adResult;
    }

    /**
     * Runs only when the URL contains a decoded marker and a back URL is available. The back URL
     * is URL-encoded, either as it is or with a decoded suffix appended first, depending on
     * whether it already contains a decoded substring, and then replaces a decoded placeholder.
     * String.replace is literal and replaces every occurrence. When encoding fails the URL keeps
     * its placeholder.
     */
    private static String replaceBackUrlMacros(String jumpUrl, BackUrlInfo backUrlInfo) {
        if (jumpUrl != null && jumpUrl.contains(StringDecryptKt.decrypt2(new byte[]{
        }, 113)) && null != backUrlInfo && !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
            String backUrl;
            try {
                backUrl = backUrlInfo.getBackUrl();
                if (backUrl.contains(StringDecoder.decode(new byte[]{
                }, 241))) {
                    backUrl = URLEncoder.
                            encode(backUrlInfo.getBackUrl(), StringDecryptKt.decrypt2(new byte[]{
                            }, 147));
                } else {
                    backUrl = URLEncoder.
                            encode(backUrlInfo
                                            .getBackUrl() + StringDecoder.decode(new byte[]{
                                    }, 53),
                                    StringDecoder.decode(new byte[]{}, 50));
                }

                jumpUrl = jumpUrl
                        .replace(StringDecryptKt.decrypt2(new byte[]{
                        }, 190), backUrl);

            } catch (UnsupportedEncodingException e) {
                Logger.logErrorWithThrowable(StringDecryptKt.decrypt2(new byte[]{
                }, 83), StringDecoder.decode(new byte[]{}, 111), e);
            }

            // The button name is substituted only when the URL still contains a second decoded
            // placeholder and a name is given; it is first cut to width 10 by TextWidthUtils and
            // then URL-encoded, and any failure leaves the placeholder in place.
            if (jumpUrl.contains(StringDecryptKt.decrypt2(new byte[]{}, 88))) {
                if (!TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                    try {
                        String btnName = TextWidthUtils.truncateByWidth(backUrlInfo.getBtnName(), 10);
                        btnName = URLEncoder.
                                encode(btnName, StringDecryptKt.decrypt2(new byte[]{}, 26));
                        jumpUrl = jumpUrl
                                .replace(StringDecoder.decode(new byte[]{
                                }, 196), btnName);
                    } catch (Exception e) {
                        Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{
                        }, 51), StringDecryptKt.decrypt2(new byte[]{
                        }, 87), e);
                    }
                }
            }
        }

        return jumpUrl;
    }

    /**
     * Joins the title, a decoded separator and the target URL, Base64-encodes that text,
     * URL-encodes the result, and puts it on the intent; does nothing for a null model, and a null
     * title or URL appears as the text "null".
     */
    public static void attachAdInfo(Intent intent, AdModel adModel) {
        if (adModel != null) {
            String adInfo = adModel.getTitle() + StringDecryptKt.decrypt2(new byte[]{}, 135) + adModel.getTargetUrl();
            String encodeUrl = HttpUtils.encodeUrl(HttpUtils.encodeBase64(adInfo));
            intent.putExtra(StringDecoder.decode(new byte[]{}, 209), encodeUrl);
        }
    }

    // Returns the bit of n at the 1-based position m.
    public static int getBit(int n, int m) {
        // Subtraction binds tighter than shift, and shift tighter than &, so this is (n >> (m -
        // 1)) & 1: for n = 6 (binary 110) and m = 2 it gives 3 & 1 = 1. With m = 0, Java keeps
        // only the low five bits of the shift count, so -1 becomes 31 and the sign bit is
        // returned.
        return n >> m - 1 & 1;
    }

}
