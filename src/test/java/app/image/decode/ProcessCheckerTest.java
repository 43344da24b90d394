/*
 * Checks ProcessChecker's file reading and process queries, and Md5Util's fallbacks and hex
 * output, using files in a temporary folder. readFile joins a file's lines with a separator that
 * StringDecoder supplies. The pid-based queries fail with IOException for pid -1, while the
 * app-level queries handle null in their own ways.
 */
package app.image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.base64.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ProcessCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsProcessFilesAndFailsOnMissingOnes() throws Exception {
        File file = folder.newFile("stat");
        Files.write(file.toPath(), "one\ntwo\nthree".getBytes(StandardCharsets.UTF_8));
        String separator = StringDecoder.decode(new byte[0], 148);
        // The three lines come back joined by the decoded separator, with none after the last
        // line.
        assertEquals("one" + separator + "two" + separator + "three", ProcessChecker.readFile(file.getPath()));

        assertThrows(IOException.class, () -> ProcessChecker.readFile(new File(folder.getRoot(), "none").getPath()));
        // For pid -1 both pid-based checks let the IOException through instead of returning false.
        // By contrast, isAppInForeground(null) returns false and isTopActivity(null) throws
        // IllegalStateException.
        assertThrows(IOException.class, () -> ProcessChecker.isProcessCgroupForeground(-1));
        assertThrows(IOException.class, () -> ProcessChecker.isProcessForeground(-1));
        assertFalse(ProcessChecker.isAppInForeground(null));
        assertThrows(IllegalStateException.class, () -> ProcessChecker.isTopActivity(null));
    }

    @Test
    public void md5FallsBackWhenTheDigestIsUnknown() throws Exception {
        // the digest's name is a hidden string here: no such algorithm, the input comes back
        assertEquals("abc", Md5Util.md5("abc"));
        // A missing file and a null file both give an empty string, not an exception.
        assertEquals("", Md5Util.fileMd5(new File(folder.getRoot(), "none")));
        assertEquals("", Md5Util.fileMd5(null));
        // byteToHex writes the high nibble first. -1 is 0xFF, giving digits 15 and 15; 16 is 0x10,
        // giving digits 1 and 0.
        assertEquals(Md5Util.HEX_DIGITS[15] + Md5Util.HEX_DIGITS[15], Md5Util.byteToHex((byte) -1));
        assertEquals(Md5Util.HEX_DIGITS[1] + Md5Util.HEX_DIGITS[0], Md5Util.byteToHex((byte) 16));
    }
}
