/*
 * Checks that AdUtils2.destroyAll destroys every wrapper in a map keyed by ad source id and leaves
 * the map empty.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.NativeExpressAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdUtils2Test {
    /**
     * The subclass exists only to read the destroyed flag it inherits from NativeExpressAdWrapper,
     * which the test could not reach otherwise.
     */
    static class Wrapper extends NativeExpressAdWrapper {
        Wrapper() {
            // Each wrapper is built with ad params for position p and a null third argument;
            // nothing is loaded.
            super(RuntimeEnvironment.getApplication(), new AdParams.Builder("p").build(), null);
        }

        boolean isDestroyed() {
            return destroyed;
        }
    }

    @Test
    public void destroyAllDestroysTheWrappersUnderEveryAdSourceId() {
        Wrapper first = new Wrapper();
        Wrapper second = new Wrapper();
        HashMap<Integer, Wrapper> ads = new HashMap<>();
        // Two distinct keys make sure that the wrappers under every key are destroyed, not only
        // the first.
        ads.put(3, first);
        ads.put(7, second);

        AdUtils2.destroyAll(ads);

        assertTrue(first.isDestroyed() && second.isDestroyed() && ads.isEmpty());
    }
}
