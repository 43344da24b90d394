/*
 * Computes a request signature by joining the upper-cased HTTP method, the URL path and a
 * parameter string with carriage returns, then hashing that text to hex through HashUtils. The
 * parameter string comes from buildQuery, which sorts the parameters by key, URL-encodes their
 * non-empty values and adds a fixed suffix. Before signing, a prefixed form of the path is written
 * to the log.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.StringDecoder;
import app.crypto.base64.TextDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class RequestSigner {
   public static String sign(String method, String urlString, Map<String, String> params) throws Exception {
      URL url = new URL(urlString);
      // This prefixed path is only passed to the log; the next assignment replaces it, so it never
      // reaches the hash.
      urlString = StringDecoder.decode(new byte[]{}, 154) + url.getPath();
      LogUtil.log(TextDecoder.decode(new byte[]{}, 120), urlString);
      // The host, port and query of the URL are dropped; only the path is signed, so two URLs that
      // differ only by host get the same signature.
      urlString = method.toUpperCase() + '\r' + url.getPath() + '\r' + buildQuery(params);
      String signature = HashUtils.digestToHex(urlString);
      return signature;
   }

   // Sorted, URL-encoded parameters followed by a fixed suffix.
   private static String buildQuery(Map<String, String> params) throws Exception {
      // The TreeMap orders keys by natural String order, so a map holding "b" then "a" always
      // yields "a" first, whatever order the caller's map iterates in. A null key would throw
      // here.
      TreeMap sorted = new TreeMap();
      StringBuilder builder = new StringBuilder();

      StringBuilder result;
      try {
         Iterator paramIterator = params.entrySet().iterator();

         while(paramIterator.hasNext()) {
            Entry param = (Entry)paramIterator.next();
            String encoded;
            // TextUtils.isEmpty is true for null as well as "", so such values are stored as they
            // are, without encoding.
            if(TextUtils.isEmpty((CharSequence)param.getValue())) {
               encoded = (String)param.getValue();
            } else {
               encoded = URLEncoder.encode((String)param.getValue(), StringDecoder.decode(new byte[]{}, 202));
            }

            sorted.put(param.getKey(), encoded);
         }

         Iterator sortedIterator = sorted.entrySet().iterator();

         while(sortedIterator.hasNext()) {
            Entry entry = (Entry)sortedIterator.next();
            // The separator goes only between pairs, so a single parameter gives just key,
            // delimiter, value with no leading separator.
            if(builder.length() > 0) {
               builder.append(StringDecoder.decode(new byte[]{}, 112));
            }

            String key = (String)entry.getKey();
            builder.append(key);
            builder.append(TextDecoder.decode(new byte[]{}, 41));
            builder.append((String)entry.getValue());
         }

         // The fixed suffix is always appended, even when params is empty.
         result = builder.append(StringDecoder.decode(new byte[]{}, 4)).append(StringDecoder.decode(new byte[]{}, 43)).append(StringDecoder.decode(new byte[]{}, 185)).append(StringDecoder.decode(new byte[]{}, 1));
      } catch (UnsupportedEncodingException e) {
         // The checked encoding error is rethrown wrapped in a plain Exception, which is what sign
         // declares.
         throw new Exception(e);
      }

      String query = result.toString();
      return query;
   }
}
