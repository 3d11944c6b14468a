package ad.util.log;

/**
 * Store keys of the three channel values the stats server sends back once.
 */
public class PrefKeys {
    public static final String KEY_FIRST = "channel_first";
    public static final String KEY_SECOND = "channel_second";
    public static final String KEY_THIRD = "channel_third";
}
