/*
 * Validates a plugin session before the handler chain goes on. execute casts the task to a
 * PluginSession and checks six required values in a fixed order. If all are present, it calls
 * task.next(). Otherwise it logs the failure and reports code 100 to AuthManager. The checks form
 * an else-if chain, so only the first missing value is reported.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import lib.strings.codec.runtime.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

public class ParamChecker implements TaskHandler {

    @Override
    public void execute(Task task) {
        LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 15),
                SecondaryStringDecoder.decode(new byte[]{}, 227));

        // The cast assumes every task given to this handler is a PluginSession; any other Task
        // type throws ClassCastException here.
        PluginSession session = (PluginSession) task;
        // The outcome depends only on whether a branch below replaces this empty message.
        String msg = "";

        // TextUtils.isEmpty treats null and "" alike. The order is app key, activity, callback,
        // sign, plugin name, params; a session missing both sign and params reports only the sign.
        if (TextUtils.isEmpty(session.getAppKey())) {
            msg = StringDecoder.decode(new byte[]{}, 52);
        } else if (session.getActivity() == null) {
            msg = StringDecoder.decode(new byte[]{}, 191);
        } else if (session.getCallback() == null) {
            msg = SecondaryStringDecoder.decode(new byte[]{}, 136);
        } else if (TextUtils.isEmpty(session.getSign())) {
            msg = SecondaryStringDecoder.decode(new byte[]{}, 191);
        } else if (TextUtils.isEmpty(session.getPluginName())) {
            msg = StringDecoder.decode(new byte[]{}, 140);
        } else if (TextUtils.isEmpty(session.getParams())) {
            msg = SecondaryStringDecoder.decode(new byte[]{}, 107);
        }

        if (TextUtils.isEmpty(msg)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 70),
                    StringDecoder.decode(new byte[]{}, 63));
            // On success control passes to the next handler, and nothing else happens here.
            task.next();
        } else {
            String failedReason = SecondaryStringDecoder.decode(new byte[]{}, 47);
            failedReason += msg;
            LOG.i(SecondaryStringDecoder.decode(new byte[]{}, 193), failedReason);
            // The failure path never calls next(), so the chain stops after AuthManager gets code
            // 100.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
