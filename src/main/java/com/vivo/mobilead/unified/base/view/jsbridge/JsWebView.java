/*
 * Hosts an ad's web page and links it in both directions with a native video player. loadAdPage
 * installs a page client and a JsBridge listener, then loads the page, which can register callback
 * names for visibility, video state and a playback threshold, request the ad data, control
 * playback through a JsVideoBridge and report conversions to an AdsConvertListener. Player events
 * from VideoPlaybackListener and visibility changes from the view lifecycle become JsEventBuilder
 * messages, and sendMessage posts these to a Handler so the script runs on that handler's thread.
 * isPageReady turns true once the page has finished loading and the ad data was delivered, and
 * dispose detaches the view and drops its listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdRequestParams;
import com.vivo.mobilead.model.ReportInfo;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.VideoPlaybackListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import ad.util.text.DexWrapper;
import ad.util.text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebView extends CommonWebView implements S2View, VideoPlaybackListener {

    private String firstPreset = DexWrapper.decrypt2(new byte[]{}, 171);
    private String secondPreset = DexWrapper.decrypt2(new byte[]{}, 18);
    private String thirdPreset = DexWrapper.decrypt2(new byte[]{}, 7);
    /**
     * The page-registered callback for visibility changes; while it is null, changes are tracked
     * but not sent, and each loadAdPage clears it.
     */
    private String callbackName;
    /**
     * Holds the last visibility state sent to the page, so only real transitions produce a
     * message.
     */
    private boolean attached;
    /**
     * The playback position, in the same units as onProgress current, at which endCallback fires
     * once; a value of zero or less disables it.
     */
    private long completionThreshold;
    /**
     * Updated by onProgress and reported on resume, pause, completion and error, so a pause that
     * happens before any progress event reports -1.
     */
    private long position = -1;
    private boolean thresholdReached;
    private String endCallback;
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the view, and sendMessage depends on that.
     */
    private Handler handler = new Handler();
    private String progressCallback;
    private JsBridge jsBridge;
    private JsVideoBridge jsVideoBridge;
    private AdsConvertListener adsConvertListener;
    /**
     * pageFinished is set by the page client, and videoReady is set only after the ad data reply
     * succeeds; isPageReady needs both of them.
     */
    private boolean pageFinished;
    /**
     * Set to true when the page fails to load and when the ad data reply fails.
     */
    private boolean videoStarted;
    private boolean videoReady;

    public JsWebView(Context context, boolean hasTrans) {
        super(context, hasTrans);
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public boolean isPageReady() {
        return pageFinished && videoReady;
    }

    /**
     * Clearing the bridge listener makes JsBridge drop later page calls, and runnables that were
     * already posted become no-ops because they null-check jsVideoBridge and adsConvertListener.
     */
    public void dispose() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Visible means the view is shown, its window is shown and focused, and it is attached;
        // for example, a shown view whose window loses focus counts as not visible.
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // The same check runs in every lifecycle hook, and a message is sent only when the
        // combined result differs from the stored one.
        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibility(attached);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibility(attached);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in because this hook reports the change as it happens, and
        // the other conditions are read live.
        boolean attached = visibility == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibility(attached);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibility(attached);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibility(attached);
        }
    }

    public void setJSVideoBridge(JsVideoBridge jsVideoBridge) {
        this.jsVideoBridge = jsVideoBridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener onAdsConvertListener) {
        this.adsConvertListener = onAdsConvertListener;
    }

    @Override
    public void onVideoStart() {
        // A start always reports PLAYING at position 0, because position may still hold a value
        // from earlier playback.
        if (progressCallback != null) {
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.PLAYING, 0).toJson()))
                            .setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoResume() {
        // Resume reports the last position seen by onProgress instead of restarting at 0.
        if (progressCallback != null) {
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.PLAYING, position).toJson()))
                            .setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoPause() {
        if (progressCallback != null) {
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.PAUSED, position).toJson()))
                            .setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoCompletion() {
        if (progressCallback != null) {
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.COMPLETED, position).toJson()))
                            .setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoIdle() {
    }

    @Override
    public void onVideoBuffering(int percent) {
    }

    @Override
    public void onVideoError(int what, int extra, String message) {
        if (progressCallback != null) {
            sendMessage(new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                    new JsEventBuilder.EventArg(JsEventBuilder.EventName.ERROR, position).toJson()))
                    .setCallback(progressCallback));
        }
    }

    @Override
    public void onProgress(long current, long duration) {
        // The position is stored before any message is built, so later pause or error events
        // report this value.
        position = current;
        if (progressCallback != null) {
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.PLAYING, current).toJson()))
                            .setCallback(progressCallback));
        }
        // For example, with a threshold of 5000, progress 4800 sends nothing, progress 5100 sends
        // the end callback once with a null argument, and later progress is skipped until
        // onRequestVideoCallback resets the flag.
        if (!thresholdReached && endCallback != null && completionThreshold > 0) {
            if (current >= completionThreshold) {
                thresholdReached = true;
                sendMessage(
                        new JsEventBuilder()
                                .setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS, null)).setCallback(endCallback)
                                .setType(JsEventBuilder.MessageType.CALLBACK));
            }
        }
    }

    @Override
    public void onVideoPrepared() {
        if (progressCallback != null) {
            // Prepared is reported at position 0, since playback has not yet advanced.
            sendMessage(
                    new JsEventBuilder().setType(JsEventBuilder.MessageType.CALLBACK).setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                            new JsEventBuilder.EventArg(JsEventBuilder.EventName.PREPARED, 0).toJson()))
                            .setCallback(progressCallback));
        }
    }

    // Tells the page whether this view is currently shown to the user.
    private void notifyVisibility(boolean visible) {
        // Nothing is sent until the page registers a callback through
        // registerVisibilityStateChange.
        if (callbackName != null) {
            sendMessage(
                    new JsEventBuilder()
                            .setCallback(callbackName)
                            .setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS,
                                    new JsEventBuilder.BoolArg(visible ? JsEventBuilder.BoolValue.TRUE : JsEventBuilder.BoolValue.FALSE)
                                            .toJson()))
                            .setType(JsEventBuilder.MessageType.CALLBACK));
        }
    }

    public void loadAdPage(final AdModel adModel, final String slotId) {
        // Without float info there is no page URL or ad data, so the view stays unloaded.
        if (adModel == null || adModel.getFloatInfo() == null) {
            return;
        }
        // isCookieAccess is taken from the bid info's auto-close flag before the page loads.
        isCookieAccess = adModel.getBidInfo().isAutoClose();
        // Both values are reset so that readiness and visibility reporting wait for the newly
        // loaded page.
        pageFinished = false;
        callbackName = null;

        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.isDeepLinkType(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error marks the video flag and reports an ad status to the reporter.
                videoStarted = true;
                AdReporter2.reportAdStatus(adModel, slotId, 4, 2);
            }
        });
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onSetVideoState(ActionInfo actionInfo) {
                // Bridge callbacks arrive on the JavaScript thread, so player control is posted to
                // the main thread.
                ThreadUtil.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = actionInfo.getExtras();
                        // The value 0 pauses and 1 plays; any other value, including the -1
                        // default for a missing key, is ignored.
                        int videoState = JsonParserUtil.getInt(DexWrapper.decrypt2(new byte[]{}, 186), jsonObject, -1);
                        if (videoState == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.pause();
                            }
                        } else if (videoState == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.play();
                            }
                        }
                    }
                });
            }

            @Override
            public void onSendTrack(ActionInfo actionInfo) {
                JSONObject jsonObject = actionInfo.getExtras();
                String type = JsonParserUtil.getString(DexWrapper.decrypt2(new byte[]{}, 136), jsonObject);
                JSONObject clickJSONObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 148), actionInfo.getExtras());
                // The click object is sent as its JSON text, or as an empty string when the page
                // sent none.
                String clickInfo = clickJSONObject != null ? clickJSONObject.toString() : "";
                AdReporter.reportWithKeys(adModel, ReportInfo.Type.JS_TRACK, slotId, type, clickInfo, null, null);
            }

            @Override
            public void onCloseWebview(ActionInfo actionInfo) {
                ThreadUtil.postToMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onRequestVideoCallback(ActionInfo actionInfo) {
                // Clearing the flag lets a newly registered threshold fire even if an earlier one
                // already did.
                thresholdReached = false;
                completionThreshold = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 22), actionInfo.getExtras());
                // The callback name the page wants invoked is carried in the ActionInfo URL, as it
                // is for the other registrations.
                endCallback = actionInfo.getUrl();
            }

            @Override
            public void onRegisterVisibilityStateChange(ActionInfo actionInfo) {
                callbackName = actionInfo.getUrl();
            }

            @Override
            public void onGetAdsData(ActionInfo actionInfo) {
                try {
                    // If float info is missing, the empty string makes the JSONObject constructor
                    // throw, which takes the failure path below.
                    String adDataString = adModel.getFloatInfo() != null ? adModel.getFloatInfo().getData() : "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(DexWrapper.decrypt2(new byte[]{}, 177), new JSONObject(adDataString));
                    JsEventBuilder jsEventBuilder = new JsEventBuilder().setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.SUCCESS, jsonObject))
                            .setType(JsEventBuilder.MessageType.CALLBACK).setCallback(actionInfo.getUrl());
                    sendMessage(jsEventBuilder);
                    // Readiness is marked only after the success reply has been queued.
                    videoReady = true;
                } catch (JSONException e) {
                    JsEventBuilder jsEventBuilder = new JsEventBuilder().setArg(new JsEventBuilder.MessageArg(JsEventBuilder.MessageTarget.FAILURE, null))
                            .setType(JsEventBuilder.MessageType.CALLBACK).setCallback(actionInfo.getUrl());
                    sendMessage(jsEventBuilder);
                    // A failure reply carries a null argument and sets the same flag as a page
                    // load error.
                    videoStarted = true;
                }
            }

            @Override
            public void onAdsConvert(ActionInfo actionInfo) {
                ThreadUtil.postToMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = actionInfo.getExtras();
                        // A result value of 0 counts as a successful conversion.
                        int result = JsonParserUtil.getInt(DexWrapper.decrypt2(new byte[]{}, 171), jsonObject);
                        if (adsConvertListener != null) {
                            // The listener receives this view inside the request params, and the
                            // call is skipped once dispose has cleared the listener.
                            adsConvertListener.onAdsConvertResult(result == 0, new AdRequestParams().withView(JsWebView.this));
                        }
                    }
                });
            }

            @Override
            public void onRegisterVideoStateChange(ActionInfo actionInfo) {
                progressCallback = actionInfo.getUrl();
            }
        });
        // The interface is added before loadUrl because injected objects become visible to pages
        // only on the next load.
        addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 132));
        loadUrl(adModel.getFloatInfo().getUrl());
    }

    public void sendMessage(final JsEventBuilder event) {
        // Null events are ignored, so callers can pass a builder without checking it.
        if (event == null) return;
        // Callers include the bridge thread (onGetAdsData) and player callbacks, so the script is
        // posted to run on the handler's thread, as WebView calls require.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The built message is wrapped in a fixed prefix and suffix, and its result is
                // discarded because the value callback is null.
                evaluateJavascript(StringDecoder.decode(new byte[]{}, 242) + event.build() + DexWrapper.decrypt2(new byte[]{}, 199), null);
            }
        });
    }

    /**
     * The page controls playback through these methods, which are always called from runnables
     * posted to the main thread.
     */
    public interface JsVideoBridge {
        void play();

        void pause();

        void release();
    }

    /**
     * success is true when the page's result is 0, and the params carry this view.
     */
    public interface AdsConvertListener {
        void onAdsConvertResult(boolean success, AdRequestParams params);
    }
}
