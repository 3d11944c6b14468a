/*
 * Picks a settings key from the ad format and reads an integer for it, with the extra argument and
 * 50 passed along to the settings lookup. Formats outside the handled cases return 50 at once
 * without touching settings.
 */
package app.activity.tracking;

import sdk.ads.core.internal.base.model.AdType;
import sdk.ads.core.internal.base.runtime.AppContextProvider;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class AdTypeReporter {
    public static int reportForAdType(AdType adType, String extra) {
        String category;
        int eventId = 50;
        // Both native formats share one key. Any other format, including ones added to AdType
        // later, takes the default branch.
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD: {
                category = StringDecryptKt.decrypt2(new byte[]{}, 217);
                break;
            }
            case UNIFIED_BANNER: {
                category = StringDecoder.decode(new byte[]{}, 158);
                break;
            }
            case UNIFIED_INTERSTITIAL: {
                category = StringDecryptKt.decrypt2(new byte[]{}, 223);
                break;
            }
            default: {
                return eventId;
            }
        }
        return AppContextProvider.getInstance().getSettings().getIntFor(category, extra, eventId);
    }
}
