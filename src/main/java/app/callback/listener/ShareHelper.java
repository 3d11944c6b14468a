/*
 * Contract to initialize with a Context and share a URL string from a Context.
 */
package app.callback.listener;

import android.content.Context;

public interface ShareHelper {
    void init(Context context);

    void share(Context context, String video_share_url);
}
