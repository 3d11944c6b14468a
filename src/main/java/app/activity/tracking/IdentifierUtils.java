/*
 * Reads the primary and secondary device identifiers from IdProvider, substituting a decoded
 * default string whenever the provider returns null.
 */
package app.activity.tracking;

import sdk.ads.core.internal.device.IdProvider;
import ad.util.text.StringDecoder;

public class IdentifierUtils {
    public static String getPrimaryId() {
        String value = IdProvider.primaryId();
        return value == null ? StringDecoder.decode(new byte[]{}, 193) : value;
    }

    public static String getSecondaryId() {
        String value = IdProvider.secondaryId();
        return value == null ? StringDecoder.decode(new byte[]{}, 116) : value;
    }
}
