/*
 * Feeds hand-built JSON answers to AdListParser and AdModelParser and checks what they produce or
 * throw. Top-level keys of the answers come from decoder calls (StringDecoder and Base64CipherKt)
 * rather than literal text, while ad fields use plain names. The list tests cover three things: an
 * app ad with its material sub-items, and a quick app ad read as a web ad after checkRpk. They
 * also cover three answers that throw: a non-success code, null, and a success code without the
 * list.
 */
package com.vivo.mobilead.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The server's keys are hidden strings: the answers are built with the same placeholders. */
@RunWith(RobolectricTestRunner.class)
public class AdParsersTest {
    /**
     * These three keys build the list answer below, in the roles of code, message and ads array.
     */
    private static final String LIST_CODE = StringDecoder.decode(new byte[]{}, 133);
    private static final String LIST_MSG = StringDecoder.decode(new byte[]{}, 10);
    private static final String LIST_ADS = StringDecoder.decode(new byte[]{}, 59);

    @Test
    public void adListTurnsIntoAds() throws Exception {
        JSONArray ads = new JSONArray()
                .put(new JSONObject().put("adId", "a1").put("title", "First").put("adType", AdItem.AD_TYPE_APP)
                        .put("material", new JSONObject().put("subItems", new JSONArray()
                                .put(new JSONObject().put("type", 3).put("text", "Install")))))
                .put(new JSONObject().put("adId", "a2").put("adType", AdItem.AD_TYPE_QUICK_APP));
        JSONObject answer = new JSONObject().put(LIST_CODE, 1).put(LIST_MSG, "ok").put(LIST_ADS, ads);

        // parse returns an Object, so the result is cast to a list and each element is then cast
        // to AdItem.
        List<?> list = (List<?>) new AdListParser(3, 0).parse(answer);

        assertEquals(2, list.size());
        AdItem first = (AdItem) list.get(0);
        assertEquals("a1", first.getAdId());
        assertTrue(first.isAppAd());
        assertEquals("Install", first.getMaterial().getSubItems().get(0).getText());
        AdItem second = (AdItem) list.get(1);
        // checkRpk runs before the check, because the assertion expects this quick app ad, which
        // has no package field, to read as a web ad once checked.
        second.checkRpk();
        assertTrue("a quick app ad without its package opens as a web ad", second.isWebAd());
    }

    @Test
    public void serverErrorsAndEmptyAnswersThrow() throws Exception {
        try {
            // A code other than 1 throws a RequestException that carries the same code, here 402.
            new AdListParser(3, 0).parse(new JSONObject().put(LIST_CODE, 402).put(LIST_MSG, "no fill"));
            fail();
        } catch (RequestException e) {
            assertEquals(402, e.getErrorCode());
        }
        try {
            // A null answer and an answer with code 1 but no ads key each throw with their own
            // fixed code: 402123 and 402121.
            new AdListParser(3, 0).parse(null);
            fail();
        } catch (RequestException e) {
            assertEquals(402123, e.getErrorCode());
        }
        try {
            new AdListParser(3, 0).parse(new JSONObject().put(LIST_CODE, 1));
            fail("an answer without its list is no ad list");
        } catch (RequestException e) {
            assertEquals(402121, e.getErrorCode());
        }
    }

    @Test
    public void configAnswerTurnsIntoModel() throws Exception {
        JSONObject data = new JSONObject().put("interval", 30);
        // The config answer's two keys also come from the decoder; the first holds code 1 and the
        // second holds the data object.
        JSONObject answer = new JSONObject()
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15), 1)
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 229), data);

        AdModel model = (AdModel) new AdModelParser().parse(answer);

        assertNotNull(model);
        // assertSame shows the model keeps this very JSONObject instance, not an equal copy.
        assertSame(data, model.getData());
    }
}
