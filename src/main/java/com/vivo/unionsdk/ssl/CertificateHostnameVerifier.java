/*
 * Implements HostnameVerifier by checking a host against the subject alternative names of the
 * peer's first certificate. Hosts that match HOSTNAME_PATTERN are compared, ignoring case, with IP
 * address entries. Other hosts must be printable ASCII and are matched in lower case against DNS
 * name entries, where a single leading wildcard label is allowed. The strictWildcards flag, fixed
 * at construction, adds one more rule for wildcard patterns.
 */
package com.vivo.unionsdk.ssl;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import ad.util.text.StringDecoder;
import ad.util.text.codec.strings.StringDecryptor;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    // Hosts matching this pattern are checked against the certificate's IP address entries.
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(StringDecryptor.decrypt(new byte[]{}, 231));
    /**
     * When true, the part of a wildcard pattern between its first two characters and its last
     * character must contain a '.'.
     */
    private final boolean strictWildcards;

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        // Only the first peer certificate is checked. Any SSLException, including
        // SSLPeerUnverifiedException for an unverified peer, yields false.
        try {
            return verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public CertificateHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    public static boolean isValidHostname(String hostname) {
        return HOSTNAME_PATTERN.matcher(hostname).matches();
    }

    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        // Type 7 is iPAddress in the GeneralName numbering that getSubjectAlternativeNames
        // reports.
        List<String> ipAddresses = getSubjectAltNames(certificate, 7);
        int i = 0;
        int size = ipAddresses.size();
        while (i < size) {
            // Compares the strings ignoring case; no other normalisation of address forms is done.
            if (!hostname.equalsIgnoreCase(ipAddresses.get(i))) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        return isValidHostname(hostname) ? verifyIpAddress(hostname, certificate) : verifyDnsName(hostname, certificate);
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        if (!isPrintableAscii(hostname)) {
            return false;
        }
        String lowerCaseHostname = hostname.toLowerCase(Locale.US);
        // Type 2 is dNSName in the same GeneralName numbering.
        List<String> allDn = getSubjectAltNames(certificate, 2);
        int size = allDn.size();
        for (int i = 0; i < size; i++) {
            if (matchDnsName(lowerCaseHostname, allDn.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only entries whose first element equals type and whose second element is a non-null
     * String. A missing extension or a parse failure gives an empty list, so callers simply find
     * no match.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> entries = certificate.getSubjectAlternativeNames();
            if (entries == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : entries) {
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null) {
                        if (altNameType.intValue() == type) {
                            String altName = (String) entry.get(1);
                            if (altName != null) {
                                result.add(altName);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsName(String hostname, String pattern) {
        // Both strings must be non-null and non-empty, and neither may start or end with the fixed
        // strings checked here; otherwise the result is false.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(StringDecryptor.decrypt(new byte[]{}, 16)) && !hostname.endsWith(StringDecoder.decode(new byte[]{-59, -21}, 235)) && pattern != null && pattern.length() != 0 && !pattern.startsWith(StringDecoder.decode(new byte[]{19}, 61)) && !pattern.endsWith(StringDecryptor.decrypt(new byte[]{}, 250))) {
            // A '.' is appended to each string when its suffix check fails, so both reach the
            // comparisons in the same padded form.
            if (!hostname.endsWith(StringDecoder.decode(new byte[]{-37}, 245))) {
                hostname = hostname + ".";
            }
            if (!pattern.endsWith(StringDecoder.decode(new byte[]{24}, 54))) {
                pattern = pattern + ".";
            }
            // The pattern is checked for printable ASCII only here; verifyDnsName has already
            // checked the hostname.
            if (!isPrintableAscii(pattern)) {
                return false;
            }
            String lowerCasePattern = pattern.toLowerCase(Locale.US);
            if (lowerCasePattern.contains(StringDecoder.decode(new byte[]{-90}, 140))) {
                // Any '*' (char 42) after position 0 rejects the pattern, so a wildcard may appear
                // once and only at the start.
                if (!lowerCasePattern.startsWith(StringDecryptor.decrypt(new byte[]{}, 251)) || lowerCasePattern.indexOf(42, 1) != -1) {
                    return false;
                }
                if (hostname.length() < lowerCasePattern.length()) {
                    return false;
                }
                // One fixed pattern value is refused outright.
                if (StringDecoder.decode(new byte[]{}, 92).equals(lowerCasePattern)) {
                    return false;
                }
                if (this.strictWildcards && lowerCasePattern.substring(2, lowerCasePattern.length() - 1).indexOf(46) < 0) {
                    return false;
                }
                // Drops the leading wildcard character and requires the hostname to end with what
                // remains.
                String suffixPattern = lowerCasePattern.substring(1);
                if (!hostname.endsWith(suffixPattern)) {
                    return false;
                }
                // The wildcard may cover only one label: the part of the hostname before the
                // suffix must contain no '.' (char 46). With suffix ".example.com.",
                // "a.example.com." starts the suffix at 1 and has no dot before it, so it is
                // accepted. "a.b.example.com." starts the suffix at 3 and has a dot at 1, so it is
                // rejected.
                int suffixStartIndexInHostname = hostname.length() - suffixPattern.length();
                return suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1;
            } else if (hostname.equals(lowerCasePattern)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Null yields false and the empty string yields true. Any character at or below space, or at
     * or above 127, yields false.
     */
    public static boolean isPrintableAscii(String strBytes) {
        if (strBytes == null) {
            return false;
        }
        for (char b : strBytes.toCharArray()) {
            if (b <= ' ' || b >= 127) {
                return false;
            }
        }
        return true;
    }
}
