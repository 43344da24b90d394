/*
 * Turns byte arrays into text with a 16-entry digit table and hashes strings and files with
 * MessageDigest. The algorithm and charset names come from the decode helpers. Both hash methods
 * pass the digest through toHex, so each input byte becomes two table entries. fileMd5 reports any
 * failure as an empty string.
 */
package app.image.decode;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * Must hold exactly 16 entries, because byteToHex indexes it by the high and low four bits of
     * a byte.
     */
    public static final String[] HEX_DIGITS;

    static {
        HEX_DIGITS = new String[]{
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 166),
                StringDecoder.decode(new byte[]{}, 12),
                StringDecoder.decode(new byte[]{}, 94),
                StringDecoder.decode(new byte[]{}, 209),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 74),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 39),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 133),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 210),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 51),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 162),
                StringDecoder.decode(new byte[]{}, 62),
                StringDecoder.decode(new byte[]{}, 126),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173),
                StringDecoder.decode(new byte[]{}, 3),
                StringDecoder.decode(new byte[]{}, 34),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 33)
        };
    }

    public static String toHex(byte[] bytes) {
        // The output has two table entries per input byte; an empty array gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    public static String md5(String text) {
        String result = null;
        try {
            result = new String(text);
            result = toHex(MessageDigest.getInstance(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 9)).digest(result.getBytes(StringDecoder.decode(new byte[]{}, 166))));
        } catch (Exception e) {
        }
        return result;
    }

    public static String byteToHex(byte b) {
        // Signed bytes are shifted into 0..255 first: byte -1 becomes 255, giving indices 15 and
        // 15, while byte 26 gives indices 1 and 10.
        int i = b;
        if (i < 0) {
            i = b + 256;
        }
        return HEX_DIGITS[i / 16] + HEX_DIGITS[i % 16];
    }

    public static String fileMd5(File file) {
        // A null or missing file yields an empty string rather than an exception.
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 203));
            fileInputStream = new FileInputStream(file);
            // Reads 16384 bytes at a time, so a large file is never held in memory whole.
            byte[] chunk = new byte[16384];
            while (true) {
                int read = fileInputStream.read(chunk);
                // A read of -1 at end of file, or of 0, ends the loop and finishes the digest.
                if (read > 0) {
                    instance.update(chunk, 0, read);
                } else {
                    String hex = toHex(instance.digest());
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                    }
                    return hex;
                }
            }
        } catch (Exception e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                    return "";
                } catch (Exception ignored) {
                    return "";
                }
            }
            return "";
        } catch (Throwable t) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw t;
        }
    }
}
