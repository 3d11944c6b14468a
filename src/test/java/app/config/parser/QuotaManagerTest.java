/*
 * Robolectric tests check QuotaManager's payment limits for minors and its monthly reset of the
 * used amount. Limits apply only while PromoHelper's spare flag is on, and the helper is a shared
 * instance, so the @After hook switches the flag off again. Amounts are in hundredths of a yuan:
 * 5000 is 50 yuan. checkLimit returns true when a payment is blocked.
 */
package app.config.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.util.text.StringDecryptKt;
import app.config.remote.PromoHelper;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    @After
    public void limitsOff() {
        PromoHelper.getInstance().setSpareFlag(false);
    }

    @Test
    public void minorsAreLimitedByAgeLevel() {
        QuotaManager quota = new QuotaManager();
        // The age level is set straight on the field.
        quota.level = 5;
        assertFalse(quota.checkLimit(100)); // limits not switched on by the shell config
        PromoHelper.getInstance().setSpareFlag(true);

        assertTrue(quota.checkLimit(100)); // under 8: no payment
        quota.level = 10;
        assertFalse(quota.checkLimit(5000));
        assertTrue(quota.checkLimit(5001)); // 50 yuan a payment
        // 19000 used plus 1000 makes 20000, the monthly cap, and passes; 1001 more goes over it.
        quota.usedAmount = 19000;
        assertFalse(quota.checkLimit(1000));
        assertTrue(quota.checkLimit(1001)); // 200 yuan a month
        quota.level = 17;
        quota.usedAmount = 0;
        assertFalse(quota.checkLimit(10000));
        assertTrue(quota.checkLimit(10001));
        // At level 17 the single-payment cap is 10000. With 39000 used, a payment of 1001 passes
        // 40000 for the month and is blocked.
        quota.usedAmount = 39000;
        assertTrue(quota.checkLimit(1001));
        quota.level = 18;
        assertFalse(quota.checkLimit(1000000));
    }

    @Test
    public void usageIsResetInANewMonthOnly() {
        QuotaManager quota = new QuotaManager();
        // initPrefs opens the named store; prefs is then written directly to plant a save time.
        quota.initPrefs("quota_test");
        // The test writes timestamps under this key and expects resetIfNewMonth to compare them
        // with the current time.
        String savedAt = StringDecryptKt.decrypt2(new byte[0], 61);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        // commit writes synchronously, so the reset sees the value at once.
        quota.prefs.edit().putLong(savedAt, System.currentTimeMillis()).commit();
        quota.usedAmount = 300;
        // A save time within this month keeps 300, while one a year back clears it to 0.
        quota.resetIfNewMonth();
        assertEquals(300, quota.getUsedAmount());

        quota.prefs.edit().putLong(savedAt, lastYear.getTimeInMillis()).commit();
        quota.resetIfNewMonth();
        assertEquals(0, quota.getUsedAmount());
    }
}
