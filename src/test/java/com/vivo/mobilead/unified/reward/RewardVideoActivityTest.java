/*
 * Starts a RewardVideoActivity from a host activity through RewardVideoActivity.start and builds
 * the screen from the intent that start sent. It then opens the leave-early reward dialog on the
 * screen's RewardVideoView and clicks the dialog's last button. The listener given to start must
 * have heard only onAdClose, and the screen must be finishing.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void closingFromTheLeaveEarlyCardClosesTheAdForItsListener() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onRewardVerify() { events.add("reward"); }
        };
        RewardVideoActivity.start(game, new AdModel(new JSONObject()), new AdParams.Builder("pos").build(), listener);
        // Under Robolectric, startActivity only records the intent. The test takes it from the
        // host's started-activity queue and builds the screen from it.
        Intent started = shadowOf(game).getNextStartedActivity();
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        // The RewardVideoView is expected as the first child of the screen's content frame.
        RewardVideoView view = (RewardVideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);

        // The card a reward video offers when it is left early: its close button (the last one) is action 501.
        view.showRewardDialog();
        Dialog card = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one view group whose children are its buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only close is recorded: the click reports no ready, show, click or reward to the
        // listener.
        assertEquals(List.of("close"), events);
        assertTrue(screen.isFinishing());
    }
}
