/*
 * Operations an ad view offers its host: listener, show, click, close.
 */
package ad.ui.banner;

import ad.event.AdHost;

public interface AdViewCallback {

    void setCloseListener(CloseListener closeListener);

    void showAd(final AdHost site);

    void onClick();

    void close();
}
