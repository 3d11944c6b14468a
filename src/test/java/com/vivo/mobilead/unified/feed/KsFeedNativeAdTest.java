/*
 * Builds a KsFeedNativeAd for the application with position "123", loads it, and checks the
 * failure its listener receives. The listener records only onAdFailed errors; the ready, show,
 * click and close callbacks are left empty, so the test asserts nothing about them.
 */
package com.vivo.mobilead.unified.feed;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KsFeedNativeAdTest {

    @Test
    public void aKuaishouFeedLoadWithoutTheKuaishouSdkFailsWithTheSdksCode() {
        final List<VivoAdError> errors = new ArrayList<>();
        KsFeedNativeAd ad = new KsFeedNativeAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("123").build());
        ad.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                errors.add(error);
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
            }
        });

        // No looper is idled and nothing waits after this call. The single failure with code
        // 402130 must therefore reach the listener on the calling thread before loadAd returns.
        ad.loadAd();

        assertEquals(1, errors.size());
        assertEquals(402130, errors.get(0).getCode());
    }
}
