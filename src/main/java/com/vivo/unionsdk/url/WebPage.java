/*
 * Hosts a WebView page built in code, with an error overlay and a thin progress bar, and loads a
 * URL taken from the page parameters. onCreate must call initViews before initWebView, because the
 * second configures the WebView the first creates. It then reads the action type and back
 * behaviour from params, and loadPage attaches the JsBridge only when the URL passes
 * isWhitelistedUrl. shouldOverrideUrlLoading filters in-page navigation and records currentUrl,
 * and every JsBridge method except close rechecks currentUrl before touching login, pay, cookie or
 * history state. On destroy, handleExitAction reports an unfinished login or pay flow before the
 * WebView is torn down.
 */
package com.vivo.unionsdk.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.core.CookieSync;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import app.ui.text.TextViewHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import app.activity.tracking.MainThread;
import app.activity.tracking.ThreadPools;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.O0OOOOo_2;
import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.ooOoO;

/**
 * Page that shows a web page in a {@code WebView} and exposes a
 * JavaScript bridge to pages on trusted hosts.
 */
public class WebPage extends BasePage {
    /**
     * Full-size overlay shown when a main-frame load fails; while it is visible it swallows
     * touches on the WebView, and a tap hides it and reloads.
     */
    private TextView errorView;
    /**
     * Created in initViews and set to null in onDestroy, so client and bridge callbacks that
     * arrive afterwards null-check it before use.
     */
    private WebView webView;

    private ProgressBar progressBar;
    /**
     * Set by the bridge's clearHistory when called with a nonzero argument; the next
     * doUpdateVisitedHistory consumes it and clears history once.
     */
    private boolean clearHistoryPending;
    /**
     * Stays -1 until setActionType parses a value; handleExitAction treats 0 as a login flow and 1
     * as a pay flow, and any other value does nothing on exit.
     */
    private int actionType = -1;
    /**
     * The first URL with its extra query parameter appended; onVivoAccountLogout reapplies the
     * common cookies to it.
     */
    private String loadedUrl;
    /**
     * volatile because JavascriptInterface methods run on a WebView background thread, while the
     * UI thread writes this from loadPage and shouldOverrideUrlLoading.
     */
    private volatile String currentUrl;
    /**
     * Set by onVivoAccountLogin; if it is still false when a login page (actionType 0) is
     * destroyed, LoginManager receives result code 1.
     */
    private boolean loggedIn;
    private boolean killProcessOnBack = false;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Lays out the WebView filling a RelativeLayout, the error overlay above it, and a 2 dp
     * horizontal progress bar pinned to the top-left by default, then makes that layout the
     * activity content.
     */
    private void initViews() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused inputs in the page
        // are not hidden behind it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout baseLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        baseLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        errorView = new TextView(activity);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        baseLayout.addView(errorView, errorParams);
        errorView.setText(O0OOOOo_2.ooOoO(new byte[]{}, 196));
        errorView.setBackgroundColor(0xFFFFFFFF);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        // Returning false lets the WebView handle touches normally; while the overlay shows, every
        // event is consumed and only ACTION_UP triggers the reload, so one tap gives one reload
        // rather than one per move event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // The horizontal style makes the 0 to 100 values from onProgressChanged draw as a filling
        // bar.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        baseLayout.addView(progressBar, new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TextViewHelper.dpToPx(activity, 2.0F)));

        activity.setContentView(baseLayout);
    }

    /**
     * Applies WebSettings, removes three interface names, and installs the clients that drive the
     * progress bar, the error overlay, the navigation filter and the download handoff.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(ooOoO.ooOoO(new byte[]{}, 224));

        // access localStorage
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);

        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This call comes after LOAD_DEFAULT above, so LOAD_NO_CACHE is the mode in effect.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.removeJavascriptInterface(ooOoO.ooOoO(new byte[]{}, 173));
        webView.removeJavascriptInterface(ooOoO.ooOoO(new byte[]{}, 121));
        webView.removeJavascriptInterface(ooOoO.ooOoO(new byte[]{}, 216));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);

                // Clearing here rather than when the flag is set means the new page's entry
                // already exists; WebView.clearHistory keeps the current entry, so the new page
                // becomes the only one.
                if (clearHistoryPending && WebPage.this.webView != null) {
                    clearHistoryPending = false;
                    WebPage.this.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(O0OOOOo_2.ooOoO(new byte[]{}, 87), ooOoO.ooOoO(new byte[]{}, 131) + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures replace the page and show the overlay; a failed image
                // or script leaves the page as it is.
                if (request.isForMainFrame()) {
                    view.loadUrl(O0OOOOo_2.ooOoO(new byte[]{}, 231));
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            // Returning true for every non-null URL means the WebView never navigates on its own:
            // allowed network URLs are loaded explicitly, and other schemes go to another
            // activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                LOG.d(O0OOOOo_2.ooOoO(new byte[]{}, 254), O0OOOOo_2.ooOoO(new byte[]{}, 36) + url);
                if (URLUtil.isNetworkUrl(url)) {
                    // Returning true here cancels the navigation, so a blocked URL simply leaves
                    // the current page in place.
                    if (!UrlWhitelist.isAllowedUrl(url)) {
                        LOG.e(O0OOOOo_2.ooOoO(new byte[]{}, 52), ooOoO.ooOoO(new byte[]{}, 217));
                        return true;
                    }

                    // Updated before the load starts, so bridge calls from the new page are
                    // checked against its URL rather than the previous one.
                    currentUrl = url;
                    String existedUrl = view.getUrl();
                    LOG.d(O0OOOOo_2.ooOoO(new byte[]{}, 235), ooOoO.ooOoO(new byte[]{}, 246) + existedUrl);
                    // With no page loaded yet there is nothing to derive a header from, so the URL
                    // loads plainly.
                    if (TextUtils.isEmpty(existedUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        try {
                            // The current page URL, passed through UrlHelpers.getPureUrl, goes out
                            // as an extra request header; if building it throws, the URL is loaded
                            // without headers so navigation still happens.
                            String pureRefer = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(ooOoO.ooOoO(new byte[]{}, 17), pureRefer);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(ooOoO.ooOoO(new byte[]{}, 192), O0OOOOo_2.ooOoO(new byte[]{}, 18), e);
                            view.loadUrl(url);
                        }
                    }

                } else {
                    // Any non-network scheme is wrapped in an Intent with a fixed action; if no
                    // activity accepts it, the exception is only logged and the page stays where
                    // it was.
                    String action = ooOoO.ooOoO(new byte[]{}, 150);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(action, uri);
                        activity.startActivity(it);
                    } catch (Exception e) {
                        LOG.d(ooOoO.ooOoO(new byte[]{}, 230), e.getMessage());
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // The WebView cannot download itself, so the URL is opened in an external browser.
                Helpers.openByBrowser(activity, url);
                // 下载地址即当前页面时回退到上一页
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy while the state is still intact. A login page closed before
     * onVivoAccountLogin sends result code 1, and a pay page closed while PayManager reports
     * paying triggers notifyPayResult.
     */
    private void handleExitAction() {
        if (actionType == 0) {

            if (!loggedIn) {
                LoginManager.getInstance().onAccountResult(1, null, -1);
            }

        } else if (actionType == 1) {

            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().notifyPayResult((Context) activity);
            }

        }
    }

    /**
     * An empty URL does nothing, and a URL rejected by isWhitelistedUrl only removes a bridge
     * name, so the WebView stays blank. Otherwise the JsBridge is added before loadUrl, because
     * WebView exposes an added interface only from the next page load.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isWhitelistedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(O0OOOOo_2.ooOoO(new byte[]{}, 80));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), O0OOOOo_2.ooOoO(new byte[]{}, 74));
        } else {
            return;
        }

        // A single fixed query parameter is appended, and the cookies are set for that final URL
        // before loading so the first request already carries them.
        Map<String, String> queryItemMap = new HashMap<>();
        queryItemMap.put(ooOoO.ooOoO(new byte[]{}, 79), O0OOOOo_2.ooOoO(new byte[]{}, 69));
        loadedUrl = UrlHelpers.appendParams(url, queryItemMap);

        CookieHelper.setCommonCookies(activity, loadedUrl);

        currentUrl = loadedUrl;
        webView.loadUrl(loadedUrl);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requestWindowFeature must run before setContentView in initViews, otherwise Android
        // throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();
        initWebView();

        // The action type is read before loadPage, so handleExitAction knows the flow even when
        // the load is refused.
        setActionType(params.get(O0OOOOo_2.ooOoO(new byte[]{}, 234)));
        loadPage(params.get(ooOoO.ooOoO(new byte[]{}, 92)));
        // The flag changes only when the checked parameter is non-empty; Boolean.parseBoolean
        // gives true only for "true" in any case, so any other value, including null, yields
        // false.
        if (!TextUtils.isEmpty(params.get(O0OOOOo_2.ooOoO(new byte[]{}, 207)))) {
            killProcessOnBack = Boolean.parseBoolean(params.get(ooOoO.ooOoO(new byte[]{}, 55)));
        }
    }

    /**
     * Back first walks the WebView history and consumes the press. Only at the first entry does it
     * end the process when killProcessOnBack is set, and otherwise it defers to BasePage.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killProcessOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is destroyed, so exit callbacks fire while the page's state is
        // still intact.
        handleExitAction();

        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            // From here on, the null checks in the clients and the bridge skip WebView calls that
            // may still arrive.
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Forces portrait on every resume; if setting the orientation throws, the error is logged and
     * the page keeps running.
     */
    @Override
    public void onResume() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(O0OOOOo_2.ooOoO(new byte[]{}, 85), O0OOOOo_2.ooOoO(new byte[]{}, 229) + e.getMessage());
        }
    }

    /**
     * Null or empty input leaves actionType unchanged, and non-numeric text is logged and also
     * leaves it unchanged; for example "1" selects the pay handling in handleExitAction.
     */
    private void setActionType(String actionStr) {
        try {
            if (!TextUtils.isEmpty(actionStr)) {
                actionType = Integer.valueOf(actionStr);
            }
        } catch (NumberFormatException e) {
            LOG.i(ooOoO.ooOoO(new byte[]{}, 82), e.toString());
        }
    }

    /**
     * Used by loadPage and by every guarded bridge call. A URL passes only if it is a network URL
     * without user info, its host avoids the checked substring, and the host ends with a listed
     * suffix.
     */
    private boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] whitelist = {};

        Uri uri = Uri.parse(url);

        // URLs with a user-info part before the host, such as user@host, are refused outright.
        if (uri.getUserInfo() != null) {
            return false;
        }

        String host = uri.getHost();
        LOG.d(O0OOOOo_2.ooOoO(new byte[]{}, 147), O0OOOOo_2.ooOoO(new byte[]{}, 44) + host);

        // This substring check runs before the suffix loop, so such hosts are refused even when
        // they end with a listed suffix.
        if (host.contains(O0OOOOo_2.ooOoO(new byte[]{}, 51))) {
            return false;
        }

        // the host must end with one of the trusted suffixes
        for (int i = 0; i < whitelist.length; i++) {
            if (host.endsWith(whitelist[i])) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Called from page JavaScript on a WebView background thread. Every method except close
     * catches Throwable and passes it to StabilityReporter, so errors never reach the bridge
     * thread, and UI work goes through MainThread.runOrPost or webView.post.
     */
    public class JsBridge {
        @JavascriptInterface
        public void onVivoAccountLogin(final String accountUrl) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // Set before the cookie parsing below, so handleExitAction does not send the
                // result-1 callback even if that parsing later throws.
                loggedIn = true;

                // Both the token and the PluginInfo come from cookies for accountUrl, and the
                // registry entry is stored under the page's appId.
                String authToken = CookieHelper.getCookie(accountUrl);
                final PluginInfo pi = CookieHelper.parseOrderCookie(accountUrl);
                LoginManager.getInstance().setUserInfo(pi);
                PluginRegistry.getInstance().register(appId, pi, null);

                // The result callback, the pay config and closePage touch UI and SDK state, so
                // they run on the main thread, with the callback first, before the page closes.
                MainThread.runOrPost(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginManager.getInstance().onAccountResult(0, pi, -1);
                        PayManager.getInstance().setConfig(accountUrl);
                        closePage();
                    }
                });

                // Saving cookies runs on the cached pool so the bridge thread returns at once; it
                // uses the pi and authToken captured above.
                ThreadPools.cachedPool.execute(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSync.getInstance(activity).saveCookie(pi, authToken);
                    }
                });
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(final String accountUrl) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                CookieHelper.syncCookieForUrl(activity, accountUrl);
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int status, String orderNo, String payType) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // The three values pass unchanged to PayManager, which holds the outcome for the
                // pay flow.
                PayManager.getInstance().setPayResult(status, orderNo, payType);
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // The only bridge method with no URL check and no catch, so any page loaded in this
            // WebView can close it.
            closePage();
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int logoutType) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // Only type 1 acts: it wipes cookies through the bridge's own clearAllCookie,
                // which rechecks the URL, then restores the common cookies on loadedUrl. Any other
                // type does nothing.
                if (logoutType == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.setCommonCookies(activity, loadedUrl);
                    }
                }
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // The log line comes before the URL check, so refused calls are logged too.
                LOG.e(O0OOOOo_2.ooOoO(new byte[]{}, 79), O0OOOOo_2.ooOoO(new byte[]{}, 149));
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int param) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // 0 clears now, posted to the UI thread because WebView methods must run there;
                // any other value defers the clear to the next history update.
                if (param == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {

                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    // A refused call and a failed call both return an empty string, so the
                    // JavaScript caller never sees an exception.
                    return "";
                }
                return UnionSdkCore.getInstance().getLoginToken();
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(final String address, boolean isForce) {
            LOG.i(O0OOOOo_2.ooOoO(new byte[]{}, 139), O0OOOOo_2.ooOoO(new byte[]{}, 216));

            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // Receives the application context rather than the Activity, along with the
                // address and flag exactly as the page passed them.
                AntiAddictionManager.getInstance().doAntiAddiction(activity.getApplicationContext(), address, isForce);
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }


        @JavascriptInterface
        public void restartPay(String token, String data) {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // token and data appear only in the debug log; the call itself just asks
                // PayManager to notify the current pay result.
                if (LOG.DEBUG) {
                    LOG.d(O0OOOOo_2.ooOoO(new byte[]{}, 202), ooOoO.ooOoO(new byte[]{}, 255) + token + O0OOOOo_2.ooOoO(new byte[]{}, 64) + data);
                }
                PayManager.getInstance().notifyPayResult(activity);
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isWhitelistedUrl(currentUrl)) {
                    return;
                }
                // Ends the whole app process, not just this page, so nothing after this call runs.
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                StabilityReporter.getInstance().report(e, true);
            }
        }
    }
}
