/*
 * Checks that the installed client supports a needed ability before the chain goes on. execute
 * asks AuthManager.checkApkAbility2 about one ability name. When it is supported, execute calls
 * task.next(). Otherwise it builds a jump URL with query parameters and opens a client activity
 * through JumpUtils, and the chain does not advance.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import lib.strings.codec.runtime.decoder.SecondaryStringDecoder;
import ad.util.text.StringDecoder;

public class PreCheckHandler implements TaskHandler {

    /**
     * Builds a two-entry map, one entry holding "1002", and appends it to a base URL with
     * UrlHelpers.appendParams. It then jumps from the session's activity, passing the same map
     * alongside the URL.
     */
    private void launchClientActivity(Task task) {
        // A null activity here would throw at getPackageName below.
        Activity activity = ((PluginSession) task).getActivity();
        HashMap<String, String> map = new HashMap<String, String>();
        String value = String.valueOf(1002);
        map.put(StringDecoder.decode(new byte[]{}, 43), value);
        map.put(StringDecoder.decode(new byte[]{}, 5), SecondaryStringDecoder.decode(new byte[]{}, 155));

        String jumpUrl = UrlHelpers.appendParams(SecondaryStringDecoder.decode(new byte[]{}, 182), map);
        JumpUtils.jumpToClientActivity(activity, jumpUrl, activity.getPackageName(), map);
    }

    @Override
    public void execute(Task task) {
        LOG.d(SecondaryStringDecoder.decode(new byte[]{}, 2),
                StringDecoder.decode(new byte[]{}, 105));

        AuthManager manager = AuthManager.getInstance();
        String abilityName = SecondaryStringDecoder.decode(new byte[]{}, 163);
        boolean supported = manager.checkApkAbility2(abilityName);
        if (supported) {
            LOG.d(StringDecoder.decode(new byte[]{}, 62),
                    SecondaryStringDecoder.decode(new byte[]{}, 156));
            task.next();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 241),
                    StringDecoder.decode(new byte[]{}, 183));

            // This path never calls task.next(); the flow continues in the client activity
            // instead.
            launchClientActivity(task);
        }
    }
}
