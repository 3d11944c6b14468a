/*
 * Two Robolectric tests check that screen services reach their callers. Building a PopupAdView on
 * an activity passed to AdManager.activityOnCreate must leave a ready ReportBridgeImpl in
 * BannerHolder.viewBanner. A landscape configuration change on a ProxyActivity must resize the
 * LoginNotice dialog and set the game window fullscreen.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;

import com.unity3d.player.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import ad.event.AdInfo;
import ad.event.AdManager;
import ad.nativead.view.PopupAdView;
import ad.sdk.common.util.banner.BannerHolder;
import adsdk.ad.core.item.AdBaseItem;
import app.clicks.ReportBridgeImpl;
import app.plugin.model.LoginNotice;

@RunWith(RobolectricTestRunner.class)
public class RegisteredScreenServicesTest {

    /** The popup ad's banner check asks the game screen's banner service that the loader took from cydaro's registry. */
    @Test
    public void thePopupsBannerCheckReachesTheBannerService() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager learns the activity before the popup's info is looked up and marked ready.
        AdManager.instance().activityOnCreate(game);
        AdManager.instance().getAdInfo("popup").ready = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "popup");
        params.put("layoutMode", "float");
        params.put("", "0");

        // Only the constructor runs, and the test reads its effect from BannerHolder's static
        // field.
        new PopupAdView(game, new AdBaseItem(game, new AdInfo(params)));

        assertTrue(BannerHolder.viewBanner instanceof ReportBridgeImpl);
        assertTrue(BannerHolder.viewBanner.isReady());
    }

    /** The game's configuration change reaches the notice popup through the registered visibility service. */
    @Test
    public void theGamesConfigurationChangeLaysTheNoticeOutAgain() {
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class).setup();
        ProxyActivity game = controller.get();
        Dialog notice = new Dialog(game);
        notice.setContentView(new View(game));
        notice.show();
        LoginNotice.getInstance().dialog = notice;

        // The new configuration copies the current one, so only the orientation differs from what
        // the activity already has.
        Configuration turned = new Configuration(game.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);

        // -1 is MATCH_PARENT, so the notice window was stretched to full width after the change.
        assertEquals(-1, notice.getWindow().getAttributes().width);
        // The game's decor view must also carry the fullscreen flag after the change.
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }
}
