package com.vivo.unionsdk.plugin2;

import android.content.Context;

/** An in-process plugin named in the SDK's config, started after init. */
public interface Plugin {
    void startPlugin(Context context);
}
