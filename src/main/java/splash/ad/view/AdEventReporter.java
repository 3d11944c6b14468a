/*
 * Reports a pay order to an ad listener and clears reporter state.
 */
package splash.ad.view;

import ad.sdk.core.api.impl.view.listener.AdListener;

public class AdEventReporter {
    public void report(PayOrder order, AdListener listener) {
        throw null;
    }

    public void clear() {
        throw null;
    }
}
