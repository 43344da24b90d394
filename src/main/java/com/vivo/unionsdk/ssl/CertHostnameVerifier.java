/*
 * Checks that a TLS server certificate covers the requested host. verify takes the first peer
 * certificate and hands it to verifyHostname. Hosts matching the IP pattern are compared exactly,
 * ignoring case, against the certificate's IP subject alternative names. Every other host is
 * matched against its DNS names, where a pattern may hold one leading wildcard covering one label.
 * strictWildcard, fixed at construction, also refuses wildcard patterns whose fixed part has a
 * single label.
 */
package com.vivo.unionsdk.ssl;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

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

public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Compiled once in the static block and shared by all instances for IP detection.
     */
    private static final Pattern ipAddressPattern;

    private final boolean strictWildcard;

    static {
        ipAddressPattern = Pattern.compile(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 108));
    }

    public CertHostnameVerifier(boolean strictWildcard) {
        super();
        this.strictWildcard = strictWildcard;
    }

    public static boolean isIpAddress(String host) {
        return CertHostnameVerifier.ipAddressPattern.matcher(host).matches();
    }

    private boolean verifyIpAddress(final String ip, final X509Certificate certificate) {
        // Type 7 selects iPAddress entries; an empty list, as for a certificate without such
        // names, makes the check fail.
        final List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        String subjectAltName;
        for (int n = subjectAltNames.size(), i = 0; i < n; ++i) {
            subjectAltName = subjectAltNames.get(i);
            if (ip.equalsIgnoreCase(subjectAltName)) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, final X509Certificate cert) {
        if (isIpAddress(hostname)) {
            return this.verifyIpAddress(hostname, cert);
        }
        return this.verifyDnsName(hostname, cert);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, for an unverified peer,
            // which yields false.
            return this.verifyHostname(hostname, (X509Certificate)session.getPeerCertificates()[0]);
        }
        catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, final X509Certificate certificate) {
        // Control or non-ASCII characters reject the host before any comparison; lower-casing with
        // Locale.US keeps the result independent of the device locale.
        if (!isPrintableAscii(hostname)) {
            return false;
        }
        hostname = hostname.toLowerCase(Locale.US);
        // Type 2 selects dNSName entries; the first pattern that matches ends the search.
        final List<String> subjectAlternativeNames = getSubjectAltNames(certificate, 2);
        String subjectAlternativeName;
        for (int n = subjectAlternativeNames.size(), i = 0; i < n; ++i) {
            subjectAlternativeName = subjectAlternativeNames.get(i);
            if (this.matchDnsName(hostname, subjectAlternativeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list of an Integer type and a value. Entries
     * that are short, untyped, of another type or without a name are skipped. A parse failure or a
     * missing extension yields an empty list.
     */
    private static List<String> getSubjectAltNames(final X509Certificate certificate, final int altNameType) {
        final List<String> list = new ArrayList<String>();
        try {
            final Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (final List<?> entry : subjectAlternativeNames) {
                if (entry != null) {
                    if (entry.size() < 2) {
                        continue;
                    }
                    final Integer type = (Integer)entry.get(0);
                    if (type == null) {
                        continue;
                    }
                    if (type != altNameType) {
                        continue;
                    }
                    final String name = (String)entry.get(1);
                    if (name == null) {
                        continue;
                    }
                    list.add(name);
                }
            }
            return list;
        }
        catch (CertificateParsingException ex) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsName(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(StringDecoder.decode(new byte[]{(byte)0xC8}, 230)) || hostname.endsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 12))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 57)) || pattern.endsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 143))) {
            return false;
        }
        // When the hostname or the pattern lacks the decoded suffix, a '.' is appended, so both
        // are compared in the same form.
        if (!hostname.endsWith(StringDecoder.decode(new byte[]{0x23}, 13))) {
            hostname = hostname + '.';
        }
        if (!pattern.endsWith(StringDecoder.decode(new byte[]{0x36}, 24))) {
            pattern += '.';
        }
        if (!isPrintableAscii(pattern)) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);
        // A pattern without the wildcard marker must equal the hostname exactly.
        if (!pattern.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115))) {
            return hostname.equals(pattern);
        }
        // only a single leading wildcard is accepted
        if (!pattern.startsWith(StringDecoder.decode(new byte[]{}, 152)) || pattern.indexOf('*', 1) != -1) {
            return false;
        }
        // A hostname shorter than the pattern cannot match it.
        if (hostname.length() < pattern.length()) {
            return false;
        }
        if (StringDecoder.decode(new byte[]{19, 61}, 57).equals(pattern)) {
            return false;
        }
        // In strict mode, the text after the first two characters, minus the trailing one, must
        // contain a '.' (char 46). '*.com.' leaves 'com' and is refused, while '*.example.com.'
        // leaves 'example.com' and passes.
        if (this.strictWildcard && pattern.substring(2, pattern.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // Dropping the first character leaves the suffix the hostname must end with.
        pattern = pattern.substring(1);
        if (!hostname.endsWith(pattern)) {
            return false;
        }
        // the wildcard may cover just one label of the hostname
        final int n = hostname.length() - pattern.length();
        // n counts the characters the wildcard covers, and none of them may be a '.'. With
        // stripped pattern '.example.com.', 'b.example.com.' gives n = 1 with no dot and matches.
        // 'a.b.example.com.' gives n = 3 with a dot at index 1 and fails.
        return n <= 0 || hostname.lastIndexOf(46, n - 1) == -1;
    }

    /**
     * Returns false for null and for any character at or below space or at or above DEL, which
     * excludes whitespace, control and all non-ASCII characters.
     */
    public static boolean isPrintableAscii(final String s) {
        if (s == null) {
            return false;
        }
        for (int length = s.toCharArray().length, i = 0; i < length; ++i) {
            final char c = s.toCharArray()[i];
            if (c <= ' ' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
