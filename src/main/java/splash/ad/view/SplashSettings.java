package splash.ad.view;

/**
 * Status checks that SplashAd consults while showing: launch, expiry, load, cancel and limit, plus
 * the timeout used when recording failures.
 */
public class SplashSettings {
    public boolean isFirstLaunch() {
        throw null;
    }

    public boolean isExpired() {
        throw null;
    }

    public boolean isLoaded() {
        throw null;
    }

    public boolean isCanceled() {
        throw null;
    }

    public boolean isLimited() {
        throw null;
    }

    public int getTimeout() {
        throw null;
    }
}
