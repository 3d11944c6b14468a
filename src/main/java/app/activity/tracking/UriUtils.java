/*
 * Checks a URL's scheme against two decoded names, ignoring case, and checks whether a URL's host
 * is in a given collection. isOtherSchemeUrl is true only for a non-empty URL whose scheme matches
 * neither name, including a URL with no scheme.
 */
package app.activity.tracking;

import ad.util.log.Logger;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

import ad.util.text.StringDecryptKt;

public class UriUtils {
    public static boolean hasMatchingScheme(Uri uri) {
        return uri != null && uri.getScheme() != null &&
                (uri.getScheme().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 162)) ||
                        uri.getScheme().equalsIgnoreCase(StringDecryptKt.decrypt2(new byte[]{}, 126)));
    }

    public static boolean urlHasMatchingScheme(String url) {
        return hasMatchingScheme(Uri.parse(url));
    }

    public static boolean isOtherSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && !urlHasMatchingScheme(url);
    }

    /**
     * Uses the collection's own contains with the parsed host, which is null for a URL without
     * one. An empty URL, a null or empty collection, or a thrown error gives false.
     */
    public static boolean hostInList(String url, Collection<String> trustedHosts) {
        try {
            if (!TextUtils.isEmpty(url) && trustedHosts != null && trustedHosts.size() > 0)
                return trustedHosts.contains(Uri.parse(url).getHost());
        }
        catch (Throwable error) {
            Logger.logException(error.getMessage(), error);
        }

        return false;
    }
}
