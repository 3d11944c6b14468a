package ad.event;

/** The ad show timer that the game activity checks when it gets the focus back. */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();

    public static AdManager3 getInstance2() {
        return INSTANCE;
    }

    /** Back in the game, the ads that were shown and never closed have timed out. */
    public void checkShowTimeout() {
        AdManager.instance().clearShownAds();
    }
}
