package ad.sdk.common.util.banner;

import app.callback.listener.ViewBanner;

/** The banner of the game screen, when one is set, which the popup asks before it takes the space. */
public class BannerHolder {
    public static ViewBanner viewBanner;
}
