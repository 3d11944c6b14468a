package com.vivo.sdkplugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;

/** The web page's anti-addiction request: the real-name or play-time page it names opens over the game. */
public class AntiAddictionManager {
    private static final AntiAddictionManager instance = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    public void doAntiAddiction(Context context, String address, boolean force) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("AntiAddiction", "cannot open " + address + ", force " + force, e);
        }
    }
}
