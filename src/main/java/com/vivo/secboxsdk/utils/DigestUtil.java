/*
 * Computes message digests of files and byte arrays and renders them as uppercase hex strings,
 * returning an empty string instead of throwing on most failures and logging errors through
 * SecLog. Both digest methods feed a MessageDigest, created from a decoded algorithm name, and
 * pass its output to toHex. It also extracts path entries from the text form of this class's
 * loader, and offers null-or-empty checks for byte arrays and strings.
 */
package com.vivo.secboxsdk.utils;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SecBoxSDK提供的摘要算法实现
 */
public class DigestUtil
{
    /**
     * Parses the text returned by the loader's toString rather than querying the loader itself. It
     * returns null when there is no loader or the decoded marker is absent. Otherwise it takes the
     * text from the marker onward, removes one literal and one regex pattern, and splits the rest
     * by a regex into entries.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String dexPath = classLoader.toString();
        int pathHead = dexPath.indexOf(StringDecoder.decode(new byte[]{}, 104));
        if (pathHead != -1) {
            dexPath = dexPath.substring(pathHead);
            // replace removes literal occurrences, while replaceAll and split below treat their
            // decoded arguments as regular expressions.
            dexPath = dexPath.replace(StringDecoder.decode(new byte[]{}, 7), "");
            dexPath = dexPath.replaceAll(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 36), "");
            return dexPath.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160));
        }

        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    private static String toHex(byte[] digest) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digest.length; ++i) {
            // Masking with 0xFF maps the signed byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff", and the final uppercase turns it into "FF".
            String hex = Integer.toHexString(digest[i] & 0x00FF);
            // A value below 16 yields one hex digit, for example byte 10 gives "a", and the
            // decoded string is appended before that digit.
            if (hex.length() == 1) {
                buf.append(StringDecoder.decode(new byte[]{}, 73));
            }
            buf.append(hex);
        }

        return buf.toString().toUpperCase();
    }

    /**
     * 计算文件的摘要，计算成功时返回该文件的摘要字符串。
     * @param file 输入的待处理File文件
     * @return 实际结果，此方法实际执行的结果：
     *              1. 当对File计算摘要成功时其值为：File的摘要结果；
     *              2. 当对File计算摘要失败时其值为：空字符串；
     *              3. 当输入的File不是文件或者IO异常时其值为：空字符串。
     */
    public static String fileDigest(File file) {
        // The file must be non-null; a directory or missing path yields an empty string without
        // opening anything.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest localMessageDigest = null;
        FileInputStream in = null;
        // Reads in 20480-byte chunks so large files are never loaded whole; only the first len
        // bytes of each read are fed to the digest.
        byte[] buffer = new byte[20480];
        boolean failed = false;

        // The inner catch handles every Exception by logging it and setting failed, so the outer
        // catch only sees Errors, which it rethrows after closing the stream.
        try {
            try {
                localMessageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 78));
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    localMessageDigest.update(buffer, 0, len);
                }
            } catch (Exception ex) {
                SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 210),
                        Base64CipherKt.decodeAndDecrypt(new byte[]{}, 101) + ex.getMessage(), ex);
                failed = true;
            }
        } catch (Throwable tr) {
            // 非Exception类错误：关闭文件流后继续抛出
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    SecLog.logErrorWithThrowable(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 103),
                            Base64CipherKt.decodeAndDecrypt(new byte[]{}, 4) + ex.getMessage(), ex);
                }
            }
            throw tr;
        }

        // failed is set when the algorithm is unavailable, the file cannot be opened, or reading
        // fails; in can still be null if opening failed.
        if (failed) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    SecLog.logErrorWithThrowable(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 72),
                            StringDecoder.decode(new byte[]{}, 40) + ex.getMessage(), ex);
                }
            }
            return "";
        }

        // Reaching here means nothing was caught, so both the stream and the digest exist; a close
        // failure is only logged and the digest is still returned.
        try {
            in.close();
        } catch (IOException ex) {
            SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 58),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 117) + ex.getMessage(), ex);
        }

        return toHex(localMessageDigest.digest());
    }

    /**
     * 计算给定byte数组对应的摘要，成功时返回该数组的摘要字符串。
     * @param bytes 输入的待处理byte数组
     * @return 实际结果，此方法实际执行的结果：
     *              1. 当对byte数组计算摘要成功时其值为：byte数组的摘要结果；
     *              2. 当对byte数组计算摘要失败时其值为：空字符串；
     *              3. 当输入的byte数组为null时其值为：空字符串。
     */
    public static String bytesDigest(byte[] bytes) {
        String result = "";
        try {
            // A null array makes update throw, which the general catch turns into an empty string
            // as documented; an empty array digests normally.
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 121));
            md.update(bytes);
            result = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithThrowable(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 122) + e.getMessage(), e);
            result = "";
        } catch (Exception e) {
            SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 195),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 57) + e.getMessage(), e);
            result = "";
        }

        return result;
    }
}
