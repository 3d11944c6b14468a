/*
 * Shows an ad's H5 page in a WebView in one of two modes, and turns calls from page scripts into
 * ad jumps, downloads and reports. loadAd stores the ad and its click and position values,
 * installs bridges and clients through setupWebView, then loads either the interaction message URL
 * (interactive mode) or a preload page followed by the deeplink URL with orientation parameters
 * (smartH5 mode). Page scripts call back through jsBridge or AdJsBridge. These get a download
 * state from AdClickHandler or runDownload and report it. A main-looper handler sends a one-second
 * tick to the WebCallback while an interactive ad is resumed, and a focus listener added on attach
 * feeds isViewable. Both mode flags are read inside loadAd, so set them before calling it.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdMessageInfo;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.base.view.interact.InteractJsInterface;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.AdResult;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CacheHelper;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.broadcast.BroadcastHelper;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView2 extends CommonWebView implements IView, S5View {

    /**
     * Registered as a script interface only in smartH5 mode; setPreloadFlag forwards to it only
     * while smartH5 is true.
     */
    private PreloadJsInterface preloader = new PreloadJsInterface();
    private AdModel adInfo;
    /**
     * Passed to AdClickHandler.handleAdActionByType as the click origin; defaults to 1 unless
     * setFrom changes it.
     */
    private int from = 1;
    private BackUrlInfo backUrlInfo;
    /**
     * interactive wins over smartH5 in both loadAd and setupWebView; with both false, loadAd
     * installs clients but loads nothing.
     */
    private boolean interactive = false;
    private boolean smartH5 = true;
    private String adId;
    private Context context;
    /**
     * destroy sets this to null, so every later use checks for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean windowFocused;
    /**
     * Shared by the stream download handlers, runDownload and reportDownloadEvent; reset to -1 at
     * the start of each stream click.
     */
    private int downloadState;
    private WebCallback webCallback;
    private int adPosition;
    private int clickPosition;
    private String presetText = StringDecryptKt.decrypt2(new byte[]{}, 68);
    private String presetValue = StringDecryptKt.decrypt2(new byte[]{}, 91);
    private String presetCode = StringDecoder.decode(new byte[]{}, 81);
    /**
     * Reposts itself every 1000 ms, so the tick keeps running until the handler's callbacks are
     * cleared by pauseAd, resumeAd or destroy.
     */
    private SafeRunnable delayedTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(delayedTask, 1000);
            }
        }
    };


    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeded from visibility because the focus listener only reports changes after the view is
        // attached.
        this.windowFocused = getVisibility() == VISIBLE;
        this.context = context;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setInteract(boolean interactive) {
        this.interactive = interactive;
    }

    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.setPreloadFlag(flag);
        }
    }

    public void loadAd(AdModel adInfo, String adId, BackUrlInfo backUrlInfo, int clickPosition, int adPosition) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.adId = adId;
        this.adPosition = adPosition;
        this.clickPosition = clickPosition;
        // Bridges and clients are installed before any URL loads, so the first page can already
        // call them.
        setupWebView(getContext(), adInfo);
        if (interactive) {
            // Nothing loads when there is no interaction info or its message is empty.
            if (adInfo.getInteractionInfo() != null && !TextUtils.isEmpty(adInfo.getInteractionInfo().getMessage())) {
                loadUrl(adInfo.getInteractionInfo().getMessage());
                // The ad starts paused and unmuted: both calls send state messages to the page
                // through loadUrl, and no tick runs until resumeAd.
                pauseAd();
                setMute(false);
            }
        } else if (smartH5) {
            String smartLoadUrl = adInfo.getDeepLink();
            if (!TextUtils.isEmpty(smartLoadUrl)) {
                HashMap<String, String> params = new HashMap<>();
                // The orientation parameter differs between portrait and any other orientation;
                // DeviceParams.fillParams merges it into the deeplink.
                if (AdUtils2.getOrientation(this.context) == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(StringDecoder.decode(new byte[]{}, 32), StringDecryptKt.decrypt2(new byte[]{}, 160));
                } else {
                    params.put(StringDecryptKt.decrypt2(new byte[]{}, 130), StringDecryptKt.decrypt2(new byte[]{}, 42));
                }
                smartLoadUrl = com.vivo.mobilead.request.DeviceParams.fillParams(smartLoadUrl, params);
            }
            // Checked again on the filled result, so an empty deeplink, or an empty result from
            // filling, loads nothing.
            if (!TextUtils.isEmpty(smartLoadUrl)) {
                // Sets the preload flag to 1 and loads the preload page before the ad URL.
                setPreloadFlag(1);
                loadPreloadPage();
                loadUrl(smartLoadUrl);
            }
        }
    }

    private void setupWebView(Context context, AdModel adInfo) {
        // Runs only on API levels 11 to 18 (Honeycomb up to, but not including, KitKat) and
        // removes three named script interfaces before this view adds its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 17));
            removeJavascriptInterface(StringDecryptKt.decrypt2(new byte[]{}, 114));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 65));
        }
        // Defaults to 1 when the ad has no bid info; AdJsBridge passes it to WebClickChecker to
        // gate page clicks.
        int sourceType = 1;
        if (adInfo != null && adInfo.getBidInfo() != null) {
            sourceType = adInfo.getBidInfo().getSourceType();
        }
        // Interactive mode exposes only jsBridge; smartH5 mode exposes AdJsBridge and the
        // preloader under separate names.
        if (interactive) {
            addJavascriptInterface(jsBridge, StringDecryptKt.decrypt2(new byte[]{}, 226));
        } else if (smartH5) {
            addJavascriptInterface(new AdJsBridge(this, sourceType), StringDecoder.decode(new byte[]{}, 36));
            addJavascriptInterface(preloader, StringDecryptKt.decrypt2(new byte[]{}, 147));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Reports 0 when isClick() is true and 1 otherwise, each time the page starts a
                // download.
                AdReporter2.reportAdEvent(adInfo, adId, isClick() ? 0 : 1);
            }
        });
        // Both trailing flags are false and this view is passed twice; the overrides below forward
        // page events to webCallback.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smartH5 mode, once a page first becomes visible, script read from the cache
                // by the bid's splash URL and MD5 is run in it.
                if (smartH5) {
                    AdModel model = adInfo;
                    if (model != null && model.getBidInfo() != null) {
                        view.evaluateJavascript(CacheHelper.readCachedContent(context, adInfo.getBidInfo().getSplashUrl(), adInfo.getBidInfo().getSplashMd5()), null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client handles the event first, then the callback hears of it.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both load errors and SSL errors reach the callback as onLoadError; any further
                // SSL handling is left to the base client.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    public void notifyState(boolean isShow) {
        // Only in interactive mode: builds a JSON message with a fixed type and the shown flag,
        // wraps it in a prefix and suffix, and sends it through loadUrl. If put throws, the
        // partial object is still sent.
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, 184), StringDecryptKt.decrypt2(new byte[]{}, 87));
                jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 148), isShow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            loadUrl(StringDecryptKt.decrypt2(new byte[]{}, 0) + result + StringDecryptKt.decrypt2(new byte[]{}, 149));
        }
    }

    public void pauseAd() {
        if (interactive) {
            if (handler != null) {
                // Clears every pending callback on the handler, not only the tick, then tells the
                // page it is hidden.
                handler.removeCallbacksAndMessages(null);
            }
            notifyState(false);
        }
    }

    public void resumeAd() {
        if (interactive) {
            if (handler != null) {
                // Clearing before posting keeps repeated resumes from stacking tick chains; the
                // first tick comes one second after resume.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(delayedTask, 1000);
            }
            notifyState(true);
        }
    }

    public void setMute(boolean mute) {
        // Same message pattern as notifyState, carrying the mute flag instead of the shown state.
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(new byte[]{}, 85), StringDecryptKt.decrypt2(new byte[]{}, 175));
                jsonObject.put(StringDecryptKt.decrypt2(new byte[]{}, 245), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = jsonObject.toString();
            loadUrl(StringDecryptKt.decrypt2(new byte[]{}, 208) + result + StringDecryptKt.decrypt2(new byte[]{}, 74));
        }
    }

    public void loadPreloadPage() {
        // Only smartH5 mode loads the preload page.
        if (smartH5) {
            loadUrl(StringDecoder.decode(new byte[]{}, 83));
        }
    }

    // Tries the quick link first, then the deeplink, and falls back to the default jump.
    private int runDownload(AdRequestParams params) {
        // adInfo must be set by loadAd first, since it is read here without a null check. Returns
        // 1 when a link opened and 2 when it fell back to the default jump; for example, no guide
        // info sets downloadState to 2 and returns 2.
        AdMessageInfo deeplinkInfo = this.adInfo.getGuide();
        AdTagInfo quickLinkInfo = this.adInfo.getAdReport();
        String tag = this.adInfo.getTag();
        // The caller's params object is changed in place, so the caller also sees these values.
        params.setAdId(adId).setClickPosition(clickPosition);
        // The quick-link path runs only when the count is exactly 1, and it returns without
        // touching downloadState.
        if (quickLinkInfo != null && 1 == quickLinkInfo.getCount()) {
            AdResult result = AdJumpUtils.openAdLink(context, this.adInfo, backUrlInfo, clickPosition);
            if (result.success) {
                AdReporter2.reportAdEvent(this.adInfo, 0, 0, "", adId, -1, -1, tag);
                return 1;
            }
            // On failure, the default jump runs and the failure code and message are reported
            // before returning 2.
            AdJumpUtils.handleAdJump(getContext(), this.adInfo, params);
            AdReporter2.reportAdEvent(this.adInfo, 1, result.code, result.message, adId, -1, -1, tag);
            return 2;
        }
        if (deeplinkInfo != null) {
            // A guide deeplink that can be opened is reported with the click position, opened with
            // a fallback, and records state 1; otherwise the default jump records 2.
            if (AdJumpUtils.canOpenDeeplink(getContext(), deeplinkInfo.getContent())) {
                AdReportUtil.reportAdSimple(this.adInfo, StringDecryptKt.decrypt2(new byte[]{}, 165), String.valueOf(clickPosition));
                AdJumpUtils.openUrlWithFallback(getContext(), deeplinkInfo.getContent(), this.adInfo, clickPosition);
                downloadState = 1;
            } else {
                AdJumpUtils.handleAdJump(getContext(), this.adInfo, params);
                downloadState = 2;
            }
        } else {
            AdJumpUtils.handleAdJump(getContext(), this.adInfo, params);
            downloadState = 2;
        }
        return downloadState;
    }

    private void reportDownloadEvent(AdRequestParams params, String event) {
        AdModel adInfo = this.adInfo;
        // Does nothing without an ad. Otherwise sends a click report with -999 for all eight
        // coordinates, then an exposure report with the install status and the given event name.
        if (adInfo == null) {
            return;
        }
        AdReporter.reportAdEvent(adInfo, ApiConfig.ReportType.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, this.adId, params.extra, null);
        // Overwrites the caller's coordinates with -999 and its click position with 1, and stamps
        // the current downloadState before the exposure report.
        params.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setDownloadState(this.downloadState).setAdId(this.adId).setTag(adInfo.getTag()).setClickPosition(1);
        AdReporter2.reportExposure(adInfo, AdUtils.getInstallStatus(context, adInfo), params, String.valueOf(Parser.AdConstants.REPORT_SOURCE), false, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The focus listener added in onAttachedToWindow is removed here and added again on the
        // next attach.
        unregisterWindowFocusListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    private void unregisterWindowFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void destroy() {
        // Unregisters three interface names, takes the view off its parent, stops the focus
        // listener and handler work, then destroys the WebView last.
        removeJavascriptInterface(StringDecryptKt.decrypt2(new byte[]{}, 0));
        removeJavascriptInterface(StringDecryptKt.decrypt2(new byte[]{}, 39));
        removeJavascriptInterface(StringDecryptKt.decrypt2(new byte[]{}, 158));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterWindowFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Once the handler is null, a tick that is running stops rescheduling itself, and
            // pause or resume no longer post.
            handler = null;
        }
        super.destroy();
    }
    /**
     * Script interface for interactive mode: a download click, a viewability query and a
     * pass-through for item reports.
     */
    private InteractJsInterface jsBridge = new InteractJsInterface() {
        @JavascriptInterface
        public void downloadApp() {
            // enable is read before refreshSwitchState, so the callback gets the switch state from
            // before the refresh.
            boolean enable = DownloadUtils.isDownloadEnabled(adInfo);
            AdRequestParams params = new AdRequestParams()
                    .setAutoDownload(false)
                    .setAdId(adId).setTag(adInfo.getTag())
                    .setBackUrlInfo(backUrlInfo)
                    .setClickPosition(clickPosition)
                    .setAdPosition(adPosition)
                    .withView(AdWebView2.this);
            adInfo.refreshSwitchState();
            // Auto download is off for this path; the resulting state goes to webCallback with the
            // web-view request type.
            int downState = AdClickHandler.handleAdClickDefault(getContext(), adInfo, params);
            if (webCallback != null) {
                webCallback.onDownloadClick(downState, enable, ApiConfig.RequestType.WEB_VIEW);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window has focus.
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void reportAdEvent(String itemId, String extra) {
            AdReporter2.reportAdParam(adInfo, itemId, extra);
        }
    };

    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Script interface for smartH5 mode; it keeps the view and source type so every click first
     * passes WebClickChecker.
     */
    public final class AdJsBridge {
        private CommonWebView webView;
        private int sourceType;
        public AdJsBridge(CommonWebView view, int sourceType) {
            this.webView = view;
            this.sourceType = sourceType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // On any exception a warning is logged and an empty string is returned, so the
                // page always gets a String.
                return AdUtils.resolveButtonText(context, adInfo);
            } catch (Exception e) {
                String info = StringDecoder.decode(new byte[]{}, 123) + e.getMessage();
                Logger.logWarning(StringDecoder.decode(new byte[]{}, 47), info);
            }

            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A click that WebClickChecker rejects is dropped before any listener, state or report
            // changes.
            if (!WebClickChecker.isClickAllowed(sourceType, webView)) {
                return;
            }
            // Listens for broadcast events about this ad before acting on the click.
            BroadcastHelper.register(adInfo, actionListener);

            downloadState = -1;
            boolean enable = DownloadUtils.isDownloadEnabled(adInfo);
            AdRequestParams params = new AdRequestParams()
                    .setAdId(adId)
                    .setAdPosition(adPosition)
                    .setClickPosition(clickPosition)
                    .withView(AdWebView2.this);
            // When AdClickHandler's device check passes, the action-type handler decides the
            // state; otherwise the switch state goes into params and runDownload decides.
            if (AdClickHandler.isVivoPhoneOrStrict(adInfo)) {
                downloadState = AdClickHandler.handleAdActionByType(
                        context,
                        adInfo,
                        from,
                        params);
            } else {
                params.setDownloadEnabled(enable);
                downloadState = runDownload(params);
            }
            // The no-argument form always reports action type 2 with the switch state read here;
            // the two-argument form below takes action type and enable from the page and reports
            // under a different event name.
            params.setDownloadState(downloadState)
                    .setStatusCode(-1)
                    .setActionType(2)
                    .setRequestType(ApiConfig.RequestType.WEB_VIEW);
            reportDownloadEvent(params, StringDecoder.decode(new byte[]{}, 178));
        }

        @JavascriptInterface
        public void streamDownloadApp(int actionType, boolean enable) {
            if (!WebClickChecker.isClickAllowed(sourceType, webView)) {
                return;
            }
            BroadcastHelper.register(adInfo, actionListener);
            downloadState = -1;
            AdRequestParams params = new AdRequestParams()
                    .setAdId(adId)
                    .setAdPosition(adPosition)
                    .setClickPosition(clickPosition)
                    .withView(AdWebView2.this);
            if (AdClickHandler.isVivoPhoneOrStrict(adInfo)) {
                downloadState = AdClickHandler.handleAdActionByType(
                        context,
                        adInfo,
                        from,
                        params);
            } else {
                // enable comes from the page, not from DownloadUtils.
                params.setDownloadEnabled(enable);
                downloadState = runDownload(params);
            }
            params.setDownloadState(downloadState)
                    .setRequestType(ApiConfig.RequestType.WEB_VIEW)
                    .setStatusCode(-1)
                    .setActionType(actionType);
            reportDownloadEvent(params, StringDecoder.decode(new byte[]{}, 52));
        }
    }

    private BroadcastListener actionListener = new BroadcastListener() {
        @Override
        public void onEvent(EventMessage eventMessage) {
            // Events are handled only when the context is an Activity; otherwise they are dropped.
            if (getContext() instanceof Activity) {
                BroadcastHelper.handleEvent(eventMessage, adInfo, (Activity) getContext());
            }
        }
    };

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These IView and S5View hooks forward directly to the View measure and layout methods, so
        // a host layout engine can size and place this view.
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
