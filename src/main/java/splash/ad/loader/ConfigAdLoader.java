/*
 * Loader keyed by a configuration name. createLoader builds a codec over the application context
 * and constructs an AdLoadTask for that name. createSession hands back a new ApkInstaller on every
 * call.
 */
package splash.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import ad.sdk.core.api.impl.config.ApkInstaller;
import ad.sdk.core.api.impl.config.source.AdLoadTask;
import ad.sdk.core.api.impl.config.source.ByteStringCodec;
import ad.sdk.core.api.impl.config.source.ContextBridge;
import app.config.context.SdkRuntime;

public class ConfigAdLoader extends AdLoaderBase {
    public final String configName;

    public ConfigAdLoader(String theme) {
        this.configName = theme;
    }

    @Override
    @Nullable
    public ApkInstaller createLoader(int seq) {
        // The context comes from the SdkRuntime singleton's application rather than from a view,
        // so this loader needs no UI element.
        Context context = SdkRuntime.getInstance().getApplication();
        ContextBridge contextBridge = new ContextBridge(context);
        ByteStringCodec codec = new ByteStringCodec(context, contextBridge);
        new AdLoadTask(configName, codec);
        throw null;
    }

    @Override
    @Nullable
    public ApkInstaller createSession() {
        return new ApkInstaller();
    }
}
