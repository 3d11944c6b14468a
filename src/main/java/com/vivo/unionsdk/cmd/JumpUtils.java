package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.ClientActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's own pages (in {@link ClientActivity}), the service's pages, or a link. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static void jumpToClientActivity(Activity activity, String url, String pkg, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClientActivity.class);
        intent.putExtra(ClientActivity.EXTRA_URL, url);
        intent.putExtra(ClientActivity.EXTRA_PACKAGE, pkg);
        intent.putExtra(ClientActivity.EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        activity.startActivity(intent);
    }

    /** Opens a link (the game center's page of this game) in whatever app handles it. */
    public static void jumpToGameCenter(Activity activity, String url, String pkg, Map<String, String> params) {
        jumpTo(activity, url, pkg, params);
    }

    /** Asks the service to open its page of this type. */
    public static void jumpTo(Activity activity, int jumpType, String pkg, Map<String, String> params) {
        if (activity != null) {
            CommandClient.getInstance().sendCommandToServer(pkg, new JumpCommand(activity, jumpType, params));
        }
    }

    public static void jumpTo(Activity activity, String uri, String pkg, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(uri, params)));
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "nothing opens " + uri + " for " + pkg, e);
        }
    }
}
