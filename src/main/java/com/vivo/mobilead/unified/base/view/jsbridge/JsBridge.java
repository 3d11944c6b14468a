/*
 * Receives calls from a loaded web page through WebView JavaScript interfaces and hands each one
 * to a single JsBridgeListener. Every exposed method follows the same path: it reads the current
 * listener and, only if one is set, parses its JSON string argument into an ActionInfo and passes
 * it to the matching callback. JSON that fails to parse is logged instead of forwarded. WebView
 * runs these methods on its own JavaScript bridge thread rather than the UI thread, so listeners
 * must switch threads themselves before touching views.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.Logger;

import ad.util.text.DexWrapper;
import ad.util.text.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * The listener can be replaced or cleared through setListener while the page is still calling
     * in, and null means every page call is dropped.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void reduceTime(final String actionJson) {
    }

    @JavascriptInterface
    public void setVideoState(final String actionJson) {
        try {
            // The field is read once into a local, so the null check and the call use the same
            // object even if setListener(null) runs between them.
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                // The argument is parsed only when a listener exists; malformed JSON is caught
                // below, but a runtime exception thrown by the listener itself is not caught in
                // this method.
                listener.onSetVideoState(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(DexWrapper.decrypt2(new byte[]{}, 51), DexWrapper.decrypt2(new byte[]{}, 41), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                // Track reports go straight to the listener on the bridge thread, so the callback
                // must be quick and must not touch views.
                listener.onSendTrack(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(DexWrapper.decrypt2(new byte[]{}, 247), DexWrapper.decrypt2(new byte[]{}, 163), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onCloseWebview(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 95), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                // The listener receives the page's request for a completion callback, including
                // the callback name it should later invoke.
                listener.onRequestVideoCallback(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(DexWrapper.decrypt2(new byte[]{}, 26), DexWrapper.decrypt2(new byte[]{}, 230), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onRegisterVisibilityStateChange(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(DexWrapper.decrypt2(new byte[]{}, 52), DexWrapper.decrypt2(new byte[]{}, 175), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(final String actionJson) {
        // Unlike the other methods, this one catches Exception, so a failure inside the listener
        // while building the ad data reply is logged here instead of reaching WebView.
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onGetAdsData(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (Exception e) {
            Logger.logInfoWithThrowable(DexWrapper.decrypt2(new byte[]{}, 79), DexWrapper.decrypt2(new byte[]{}, 209), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onAdsConvert(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 209), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(final String actionJson) {
        try {
            JsBridgeListener listener = this.listener;
            if (listener != null) {
                listener.onRegisterVideoStateChange(new ActionInfo(new JSONObject(actionJson)));
            }
        } catch (JSONException e) {
            Logger.logInfoWithThrowable(StringDecoder.decode(new byte[]{}, 217), DexWrapper.decrypt2(new byte[]{}, 5), e);
        }
    }

    /**
     * Each callback corresponds to one exposed page method and receives that call's parsed
     * ActionInfo, always on the JavaScript bridge thread.
     */
    public interface JsBridgeListener {
        void onSetVideoState(ActionInfo actionInfo);

        void onSendTrack(ActionInfo actionInfo);

        void onCloseWebview(ActionInfo actionInfo);

        void onRequestVideoCallback(ActionInfo actionInfo);

        void onRegisterVisibilityStateChange(ActionInfo actionInfo);

        void onGetAdsData(ActionInfo actionInfo);

        void onAdsConvert(ActionInfo actionInfo);

        void onRegisterVideoStateChange(ActionInfo actionInfo);
    }
}
