/*
 * Sends the session's credentials for verification and routes the chain by the result code.
 * execute copies app key, sign, plugin name and params from the PluginSession into a
 * VerifyRequest. It sends the request through UnionSdkCore with the app's package name and an
 * anonymous VerifyCallback. The callback advances the chain on 0, jumps to the client activity on
 * -500, and reports any other code to the session's own callback.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import lib.strings.codec.runtime.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

public class VerifyHandler implements TaskHandler {

    @Override
    public void execute(final Task task) {
        LOG.d(StringDecoder.decode(new byte[]{}, 10),
                StringDecoder.decode(new byte[]{}, 146));

        PluginSession session = (PluginSession) task;
        // The activity must be non-null, or this throws NullPointerException before any request is
        // built or sent.
        String packageName = session.getActivity().getPackageName();
        VerifyRequest request = new VerifyRequest();
        // Values go in as the session returns them; HashMap accepts null values, so a missing one
        // is still stored under its key.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String appKey = session.getAppKey();
        paramsMap.put(StringDecoder.decode(new byte[]{}, 254), appKey);
        String sign = session.getSign();
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 191), sign);
        String pluginName = session.getPluginName();
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 121), pluginName);
        String params = session.getParams();
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 210), params);
        request.setParams(paramsMap);

        // execute itself never calls next(); the chain advances only from inside this listener,
        // which captures the effectively final session.
        VerifyCallback listener = new VerifyCallback() {
            @Override
            public void onVerifyResult(int code) {
                // 0 is the only code that continues the chain; session is the same object as task.
                if (code == 0) {
                    session.next();
                } else if (code == -500) {
                    // Hand over to the client activity
                    Activity activity = session.getActivity();
                    // The map and URL are built the same way as
                    // PreCheckHandler.launchClientActivity, with "1002" as one value; the chain is
                    // not advanced on this path.
                    HashMap<String, String> map = new HashMap<String, String>();
                    String value = String.valueOf(1002);
                    map.put(SecondaryStringDecoder.decode(new byte[]{}, 212), value);
                    map.put(StringDecoder.decode(new byte[]{}, 10),
                            SecondaryStringDecoder.decode(new byte[]{}, 176));
                    String jumpUrl = UrlHelpers.appendParams(SecondaryStringDecoder.decode(new byte[]{}, 167), map);
                    JumpUtils.jumpToClientActivity(activity, jumpUrl, activity.getPackageName(), map);
                } else {
                    // Any other code, such as 1 or -1, reaches verifyFailed unchanged and the
                    // chain stops; getCallback() must be non-null here.
                    session.getCallback().verifyFailed(code);
                }
            }
        };
        // The package name tells UnionSdkCore which app is sending the command.
        UnionSdkCore.getInstance().sendCommandWithListener(request, listener, packageName);
    }
}
