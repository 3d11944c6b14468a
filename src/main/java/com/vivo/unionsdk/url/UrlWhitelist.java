/*
 * Decides whether a URL may be opened by checking its scheme prefix and host against host
 * suffixes. isAllowedUrl is the public gate: it checks the prefix, builds a fixed two-entry suffix
 * list and calls matchesHostList, turning any exception into false. matchesHostList first runs
 * replaceEscapes to substitute a fixed set of characters, then lets java.net.URI extract the host.
 * It compares that host, with a prefix added, against each suffix.
 */
package com.vivo.unionsdk.url;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import stringcrypt.runtime.core.cipher.decode.AltStringCipher;
import stringcrypt.runtime.core.cipher.decode.StringCipher;

public final class UrlWhitelist {
    /**
     * Maps ten characters to replacement strings. It is filled once in the static block and only
     * read afterwards.
     */
    private static final HashMap<Character, String> replacements = new HashMap<>();

    static {
        replacements.put('|', StringCipher.decrypt2(new byte[]{}, 30));
        replacements.put('>', AltStringCipher.decrypt(new byte[]{}, 192));
        replacements.put('<', AltStringCipher.decrypt(new byte[]{}, 194));
        replacements.put('%', StringCipher.decrypt2(new byte[]{}, 190));
        replacements.put('{', AltStringCipher.decrypt(new byte[]{}, 174));
        replacements.put('}', AltStringCipher.decrypt(new byte[]{}, 70));
        replacements.put('^', StringCipher.decrypt2(new byte[]{}, 103));
        replacements.put('`', AltStringCipher.decrypt(new byte[]{}, 36));
        replacements.put(' ', StringCipher.decrypt2(new byte[]{}, 171));
        replacements.put('\"', StringCipher.decrypt2(new byte[]{}, 39));
    }

    public UrlWhitelist() {
    }

    /**
     * url and hostSuffixes must be non-null, or a NullPointerException is thrown. A
     * URISyntaxException from parsing propagates to the caller.
     */
    public static boolean matchesHostList(String url, ArrayList<String> hostSuffixes) throws URISyntaxException {
        if (!url.startsWith(StringCipher.decrypt2(new byte[]{}, 77))) {
            return false;
        } else {
            url = replaceEscapes(url);
            // getHost returns null when the URI has no server-based host, and the empty check then
            // returns false.
            String host = (new URI(url)).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            } else {
                // A fixed string is prepended to the host. Suffixes lacking a given start receive
                // their own fixed prefix, so the comparison includes the added text on both sides.
                host = AltStringCipher.decrypt(new byte[]{}, 161) + host;
                Iterator<String> iterator = hostSuffixes.iterator();

                String suffix;
                // The loop returns false once the suffixes run out, so an empty list never
                // matches. It returns true at the first suffix that the host ends with and that is
                // at least two characters long.
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    suffix = iterator.next();
                    if (!suffix.startsWith(StringCipher.decrypt2(new byte[]{}, 135))) {
                        suffix = StringCipher.decrypt2(new byte[]{}, 45) + suffix;
                    }
                } while (!host.endsWith(suffix) || suffix.length() < 2);

                return true;
            }
        }
    }

    private static String replaceEscapes(String url) {
        // Unmapped characters are copied unchanged, while each mapped one is replaced by its whole
        // string, so the result can be longer than the input.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < url.length(); ++i) {
            char c = url.charAt(i);
            if (replacements.containsKey(c)) {
                builder.append(replacements.get(c));
            } else {
                builder.append(c);
            }
        }

        return builder.toString();
    }

    public static boolean isAllowedUrl(String url) {
        // Null or empty input, or a URL starting with neither accepted prefix, is refused before
        // any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (!url.startsWith(StringCipher.decrypt2(new byte[]{}, 34))
                && !url.startsWith(StringCipher.decrypt2(new byte[]{}, 195))) {
            return false;
        } else {
            ArrayList<String> hosts = new ArrayList<>();
            hosts.add(AltStringCipher.decrypt(new byte[]{}, 69));
            hosts.add(AltStringCipher.decrypt(new byte[]{}, 74));

            // Any exception from matching, URISyntaxException included, is logged and treated as
            // not allowed.
            try {
                boolean matches = matchesHostList(url, hosts);
                return matches;
            } catch (Exception e) {
                LOG.e(AltStringCipher.decrypt(new byte[]{}, 202), StringCipher.decrypt2(new byte[]{}, 115), e);
                return false;
            }
        }
    }
}
