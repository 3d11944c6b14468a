package app.config.hook;

/** A hook the host may set to learn whether a special (channel SDK) pay type is present. */
public class PayChannelHooks {
    public static Listener listener;

    public interface Listener {
        void onSpecialPayType(boolean hasSpecial);
    }
}
