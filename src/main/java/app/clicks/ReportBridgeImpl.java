package app.clicks;

import android.view.View;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.event.AdInfo;
import ad.event.AdManager;
import app.callback.listener.ViewBanner;

/** The game screen's banner service: the banner ad of a position, requested, shown and closed through the ad manager. */
@ServiceImpl
public class ReportBridgeImpl implements ViewBanner {
    private AdInfo banner;

    @Override
    public boolean request(String key, String requestType, boolean first, boolean second, boolean stay) {
        banner = AdManager.getInstance().getAdInfo(key);
        return isReady();
    }

    @Override
    public void show(View content, int event_win, String type, String event_loss) {
        AdManager.getInstance().addViewWithType(content, type);
    }

    @Override
    public boolean isReady() {
        return banner != null && banner.ready;
    }

    @Override
    public void destroy() {
        if (banner != null) {
            AdManager.getInstance().closeAd(banner.getLabel());
        }
    }
}
