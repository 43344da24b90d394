/*
 * Robolectric test of AccountDataParser. The response holds a nested data object under a key from
 * a decode call, with uid, user name, token, open id and status under keys from further decode
 * calls, and parseData returns an AccountInfo carrying those values. A response without that key
 * still yields an AccountInfo, with uid 0 and a null open id.
 */
package com.vivo.sdkplugin.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.sdkplugin.entity.AccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDataParserTest {
    @Test
    public void readsTheAccountAndLeavesDefaultsWithoutData() throws Exception {
        JSONObject data = new JSONObject()
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 138), 42)
                .put(StringDecoder.decode(new byte[]{}, 57), "player")
                .put(StringDecoder.decode(new byte[]{}, 136), "tok")
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 144), "open-1")
                .put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 220), 3);
        JSONObject response = new JSONObject().put(StringDecoder.decode(new byte[]{}, 170), data);
        // parseData returns a general type, so the result is cast to AccountInfo.
        AccountInfo info = (AccountInfo) new AccountDataParser().parseData(response);
        assertEquals(42, info.getUid());
        assertEquals("player", info.getUserName());
        assertEquals("tok", info.getToken());
        assertEquals("open-1", info.getOpenId());
        assertEquals(3, info.getStatus());

        // The response lacks the data key, yet parseData returns an AccountInfo rather than null,
        // so the cast succeeds and the fields keep their defaults.
        AccountInfo empty = (AccountInfo) new AccountDataParser().parseData(new JSONObject().put("other", 1));
        assertEquals(0, empty.getUid());
        assertNull(empty.getOpenId());
    }
}
