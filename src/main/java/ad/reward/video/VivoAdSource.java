/*
 * Builds one agent of each ad kind and gives the base class the name "vivo". Checks go to the
 * native agent. Back presses and touch events go straight to the shared VivoAdManager2 singleton,
 * and its boolean answer to a back press is returned as is.
 */
package ad.reward.video;

import android.view.MotionEvent;

import ad.event.AdInfo;
import ad.event.BaseAdSource;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.InterstitialAgent;
import ad.sdk.core.agent.MsgAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;

/** The ad source of the vivo adapter: its agents hand each request on to {@link VivoAdManager2}. */
public class VivoAdSource extends BaseAdSource {

    /**
     * checkAD reads baseMsgAgent, so every agent field has to be set here, before any call reaches
     * this source.
     */
    public VivoAdSource() {
        baseInitAgent = new InitAgent();
        baseBannerAgent = new BannerAgent();
        baseIntersitialAgent = new InterstitialAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
        baseSplashAgent = new SplashAgent();
        baseMsgAgent = new MsgAgent();
    }

    @Override
    public String getName() {
        return "vivo";
    }

    @Override
    public void checkAD(AdInfo adInfo) {
        // The native agent loads only when the request is not ready yet.
        baseMsgAgent.check(adInfo);
    }

    @Override
    public boolean onBackPressed() {
        return VivoAdManager2.getInstance().onBackPressed();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        VivoAdManager2.getInstance().dispatchTouchEvent(ev);
    }
}
