package probe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; }
    @Test
    public void start() throws Exception {
        android.app.Application a = RuntimeEnvironment.getApplication();
        System.out.println("APP " + a.getClass());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("UMENG " + com.umeng.commonsdk.UMConfigure.channel + " stats ctx " + app.data.cache.StatsAgent.getInstance().context);
        System.out.println("SVC " + app.sdk.bridge.AppInitializer.getService(app.callback.listener.ActivityMarker.class) + " " + app.sdk.bridge.AppInitializer.getService(app.callback.listener.LifecycleMarker.class));
        Object r = Class.forName("com.norrelio.ServiceRegistry").getDeclaredConstructor().newInstance(); System.out.println("REG " + r + " " + ((app.sdk.base.util.registry.AdListener) r).getHandlers());
        System.out.println("EXT " + app.prefs.AnalyticsManager.getInstance().getApplication());
    }
}
