// Stand-in for the outside ad SDK's device ids (read by its native code, which can't run here): none known.
package sdk.ads.core.internal.device;

public class IdProvider {
    public static String primaryId() {
        return null;
    }

    public static String secondaryId() {
        return null;
    }
}
