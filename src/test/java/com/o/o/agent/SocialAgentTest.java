package com.o.o.agent;

import static org.junit.Assert.assertEquals;

import com.torletor.sdk.social.UnavailableSocialSdk;
import com.unity3d.player.ProxyActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentTest {

    @Test
    public void theGamesUserInfoCallReachesThePluginAndTheGameHearsThereIsNoUser() throws Exception {
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // the plugin list's asset folder and tag are hidden strings: hand the loader the name the list gives
        Method load = AgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(AgentManager.getInstance(), UnavailableSocialSdk.class.getName());
        int before = ShadowLog.getLogsForTag(UnityPlayer.TAG).size();

        activity.getWeChatInfo(1);
        ShadowLooper.idleMainLooper();

        List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        assertEquals(before + 1, told.size()); // only the plugin's answer reaches the game
        assertEquals(".: {}", told.get(before).msg); // the user info answer: failed, no values
    }
}
