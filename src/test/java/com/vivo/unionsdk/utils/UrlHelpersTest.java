/*
 * Pins down UrlHelpers. The POST signature depends only on a map's key-value content, not its
 * insertion order. The URL helpers append form-encoded parameters, strip the query and fragment,
 * and parse a query back into a decoded map.
 */
package com.vivo.unionsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHelpersTest {
    @Test
    public void postSignatureDependsOnTheValuesNotTheirOrder() {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("order", "17");
        a.put("amount", "600");
        Map<String, String> b = new LinkedHashMap<>();
        b.put("amount", "600");
        b.put("order", "17");
        // The result pairs the signature's parameter name with its value; an empty map yields an
        // empty array instead.
        String[] signA = UrlHelpers.getSignParamForPostRequest(a);
        assertEquals(2, signA.length);
        assertEquals(signA[1], UrlHelpers.getSignParamForPostRequest(b)[1]);
        // a request signed once and sent again keeps its signature
        a.put(signA[0], signA[1]);
        // Adding the signature pair to the map leaves the value unchanged, so the signature entry
        // is left out of its own input.
        assertEquals(signA[1], UrlHelpers.getSignParamForPostRequest(a)[1]);
        b.put("amount", "601");
        assertNotEquals(signA[1], UrlHelpers.getSignParamForPostRequest(b)[1]);
        assertEquals(0, UrlHelpers.getSignParamForPostRequest(new HashMap<String, String>()).length);
    }

    @Test
    public void appendsToUrlsWithAndWithoutQuery() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y");
        params.put("b", "1&2");
        // Values are form-encoded, a space to + and & to %26; a URL that already has a query gets
        // & instead of ?.
        assertEquals("http://h/p?a=x+y&b=1%262", UrlHelpers.appendParams("http://h/p", params));
        assertEquals("http://h/p?k=1&a=x+y&b=1%262", UrlHelpers.appendParams("http://h/p?k=1", params));
        assertEquals("http://h/p", UrlHelpers.getPureUrl("http://h/p?k=1#top"));
        // Parsing the query decodes %26 again, so the round trip gives back 1&2.
        assertEquals("1&2", UrlHelpers.getUriQueryMap(UrlHelpers.appendParams("http://h/p", params)).get("b"));
    }
}
