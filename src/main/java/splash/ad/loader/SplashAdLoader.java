/*
 * Loader tied to a splash host and a view. createLoader derives request parameters from the host
 * and wraps the view, parameters, host and sequence number in an AdViewLoader. That loader goes
 * through a context bridge and codec into an AdLoadTask keyed by the ad id. createSession asks the
 * host for its installer.
 */
package splash.ad.loader;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.sdk.core.api.impl.config.ApkInstaller;
import ad.sdk.core.api.impl.config.source.AdLoadTask;
import ad.sdk.core.api.impl.config.source.AdViewLoader;
import ad.sdk.core.api.impl.config.source.ByteStringCodec;
import ad.sdk.core.api.impl.config.source.ContextBridge;
import ad.sdk.core.api.impl.config.source.SplashHost;
import ad.sdk.core.api.impl.request.RequestParams;

public class SplashAdLoader extends AdLoaderBase {
    public final SplashHost host;
    public final View view;

    public SplashAdLoader(SplashHost host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    @Nullable
    public ApkInstaller createLoader(int seq) {
        RequestParams params = host.buildParams();
        AdViewLoader viewLoader = new AdViewLoader(view, params, host, seq);
        ContextBridge contextBridge = new ContextBridge(view.getContext(), viewLoader);
        ByteStringCodec codec = new ByteStringCodec(view.getContext(), contextBridge);
        new AdLoadTask(params.getAdId(), codec);
        throw null;
    }

    @Override
    @NonNull
    public String getText(int seq) {
        // Both factory methods dereference host or view, so with either missing an empty string is
        // returned before the base pipeline runs.
        if (host == null || view == null) {
            return "";
        }
        return super.getText(seq);
    }

    @Override
    @Nullable
    public ApkInstaller createSession() {
        SplashHost splashHost = host;
        // A null host yields null here, and prepareAd passes that null into merge.
        return splashHost != null ? splashHost.createInstaller() : null;
    }
}
