package splash.ad.view;

/** The splash config in use. */
public class ConfigLoader {
    public static int configId;

    public static void apply(int id) {
        configId = id;
    }
}
