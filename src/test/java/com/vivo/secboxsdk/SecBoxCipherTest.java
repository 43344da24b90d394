/*
 * Exercises the SecBoxCipher singleton. Data sealed under a fresh random key must come back
 * unchanged as text or as bytes, and each malformed input must raise SecBoxCipherException with a
 * fixed error code. The helper assertCode runs one call and requires that exact code. A normal
 * return fails the test, and an exception of any other type propagates and fails it too.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;


import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        // Each test draws its own key from generateAdvRandomKey, so no key is shared between
        // tests.
        byte[] key = cipher.generateAdvRandomKey();
        String sealed = cipher.aesEncryptToString("order=17&amount=600", key);
        assertNotEquals("order=17&amount=600", sealed);
        assertEquals("order=17&amount=600", cipher.decryptResponse(sealed, key));
        byte[] raw = cipher.aesEncrypt(new byte[]{1, 2, 3}, key);
        assertArrayEquals(new byte[]{1, 2, 3}, cipher.aesDecrypt(raw, key));
    }

    @Test
    public void brokenPacketsAndWrongKeysAreRefused() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        byte[] packet = cipher.aesEncrypt("abc".getBytes(), key);
        assertCode(-20, () -> cipher.aesDecrypt(new byte[8], key));
        byte[] wrongVersion = packet.clone();
        // A valid packet with the byte at index 11 raised by one must give -21, while an 8-byte
        // packet or one cut short by a byte gives -20, so the test depends on that offset being
        // checked separately from the length.
        wrongVersion[11]++;
        assertCode(-21, () -> cipher.aesDecrypt(wrongVersion, key));
        byte[] cut = java.util.Arrays.copyOf(packet, packet.length - 1);
        assertCode(-20, () -> cipher.aesDecrypt(cut, key));
        // A well-formed packet opened with a different freshly generated key is refused with -1000
        // rather than with a format code.
        assertCode(-1000, () -> cipher.aesDecrypt(packet, cipher.generateAdvRandomKey()));
        // Empty plaintext, a zero-length random request and a null digest input are each refused,
        // with -1, -2 and -1 in turn.
        assertCode(-1, () -> cipher.aesEncrypt(new byte[0], key));
        assertCode(-2, () -> cipher.generateRandom(0));
        assertCode(-1, () -> cipher.sha256(null));
    }

    @Test
    public void urlAndMapProtection() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        // An http URL is refused with -19 but an empty URL with -1, so the URL path checks
        // emptiness separately from its other rule.
        assertCode(-19, () -> cipher.toSecurityUrl("http://127.0.0.1/pay", key));
        assertCode(-1, () -> cipher.toSecurityUrl("", key));
        assertCode(-19, () -> cipher.toSecurityMap(new LinkedHashMap<>(), key));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // the charset names are hidden strings here, so encoding stops at the charset error
        assertCode(-26, () -> cipher.toSecurityMap(params, key));
        assertCode(-26, () -> cipher.toSecurityJson("{\"a\":1}", key));
        // An empty JSON string stops at -19 before reaching the -26 that a non-empty one hits, so
        // the emptiness check runs first.
        assertCode(-19, () -> cipher.toSecurityJson("", key));
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * A call that returns normally reaches fail, whose AssertionError is not a
     * SecBoxCipherException and so escapes the catch.
     */
    private static void assertCode(int code, Call call) throws Exception {
        try {
            call.run();
            fail("expected error " + code);
        } catch (SecBoxCipherException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
