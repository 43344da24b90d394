/*
 * Classifies URL strings by scheme and host, using android.net.Uri parsing.
 */
package app.image.decode;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

import app.crypto.base64.StringDecoder;

public class UrlUtils {
    public static boolean isHttpUrl(String url) {
        Uri uri = Uri.parse(url);

        // The result depends only on whether the scheme matches one of two accepted names,
        // ignoring case.
        return isHttpScheme(uri);
    }

    public static boolean isOtherScheme(String url) {
        // An empty or null URL gives false. Otherwise any scheme not accepted, including no scheme
        // at all, counts as other.
        return !TextUtils.isEmpty(url) && !isHttpUrl(url);
    }

    public static boolean isHostInList(String url, Collection<String> host) {
        try {
            if (!TextUtils.isEmpty(url) && null != host && host.size() > 0) {
                Uri uri = Uri.parse(url);

                // Matching uses the collection's contains on the parsed host. A URL with no host
                // yields null, and any throwable is logged and gives false.
                return host.contains(uri.getHost());
            }
        } catch (Throwable e) {
            AppLog.logException(e.getMessage(), e);
        }

        return false;
    }

    public static boolean isHttpScheme(Uri uri) {
        return null != uri && null != uri.getScheme() && (uri.getScheme().equalsIgnoreCase(StringDecoder.decode(new byte[0], 93)) || uri.getScheme().equalsIgnoreCase(StringDecoder.decode(new byte[0], 117)));
    }
}
