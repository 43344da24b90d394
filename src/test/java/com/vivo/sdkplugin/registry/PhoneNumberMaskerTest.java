/*
 * Robolectric test of PhoneNumberMasker.maskPhoneNumber: an empty string comes back empty, a
 * 3-character input keeps its first and last characters but changes the middle, and a 10-character
 * input keeps its first four characters and its last one while e, the fifth, no longer appears.
 */
package com.vivo.sdkplugin.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberMaskerTest {
    @Test
    public void masksByLengthAndKeepsEmptyEmpty() {
        assertEquals("", PhoneNumberMasker.maskPhoneNumber(""));
        String three = PhoneNumberMasker.maskPhoneNumber("abc");
        assertTrue(three.startsWith("a") && three.endsWith("c") && !three.equals("abc"));
        String longer = PhoneNumberMasker.maskPhoneNumber("abcdefghij");
        assertTrue(longer.startsWith("abcd") && longer.endsWith("j") && !longer.contains("e"));
    }
}
