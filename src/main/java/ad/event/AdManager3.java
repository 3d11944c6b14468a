package ad.event;

/** The ad show timer that the game activity checks when it gets the focus back. */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();

    public static AdManager3 getInstance2() {
        return INSTANCE;
    }

    /** Ads: the ad part's show timer (not yet in the build). */
    public void checkShowTimeout() {
    }
}
