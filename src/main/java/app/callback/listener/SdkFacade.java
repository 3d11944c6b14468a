/*
 * Facade contract combining Context initialization, status and mode integers, string lookups,
 * requests answered through a MarkerOne, and debug and configuration hooks. It also has an
 * addAmount and getTotalAmount pair.
 */
package app.callback.listener;

import android.content.Context;

import app.sdk.core.callback.MarkerOne;
import app.sdk.core.callback.result.ValueMarker;

public interface SdkFacade {
    void setValueMarker(ValueMarker valueMarker);

    int getStatus();

    void init(Context context);

    void refresh();

    void setMode(int k);

    void release();

    void request(String s, String s1, MarkerOne markerOne);

    String getString(String video_type);

    void setDebug(boolean isNetAssets);

    void onConfigurationChanged();

    void addAmount(int amount);

    int getTotalAmount();
}
