package ad.sdk.core.config;

import android.view.View;

import ad.util.log.Logger;

public class AppConfig {

    /** Notes a media view that an ad view took in. */
    public static void trackView(View view) {
        Logger.d("AppConfig", "media view " + view);
    }
}
