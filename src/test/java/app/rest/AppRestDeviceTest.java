package app.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.AdManager;
import app.device.strategy.SubstringDeviceStrategy;

@RunWith(RobolectricTestRunner.class)
public class AppRestDeviceTest {

    @Test
    public void gameGetsTheWholeWindowAsSafeAreaWithoutCutout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().initContext(activity);
        assertFalse(AdManager.getInstance().checkHasCutout());
        assertEquals("0 0 320 470", AdManager.getInstance().getScreenSafeRect());
    }

    @Test
    public void substringStrategyGivesAnEmptyModelWhenTheModelPropertiesAreAbsent() {
        // DeviceStrategy.create() compares the brand with hidden strings (""), so it never picks this
        // strategy; the system properties it reads are absent here
        assertEquals("", new SubstringDeviceStrategy().getModel());
    }
}
