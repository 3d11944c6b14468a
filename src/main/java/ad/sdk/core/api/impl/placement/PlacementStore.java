package ad.sdk.core.api.impl.placement;

/** The placement of the last ad request. */
public class PlacementStore {
    private static final PlacementStore instance = new PlacementStore();
    public String placement;

    public static PlacementStore getInstance() {
        return instance;
    }

    public void save(String placement) {
        this.placement = placement;
    }
}
