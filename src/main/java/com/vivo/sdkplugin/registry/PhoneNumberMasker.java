/*
 * Masks a phone number or address-like string for display. It keeps a few leading and trailing
 * characters and puts decoded mask text between them. The branch is chosen by two StringValidator
 * checks: valid-address input is split on a decoded separator and only its first part is masked,
 * input matching the format keeps a fixed prefix and suffix, and anything else is masked by
 * length.
 */
package com.vivo.sdkplugin.registry;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.StringValidator;

/**
 * 手机号码掩码器
 * 用于对手机号码进行隐私保护处理
 * 一般规则：
 * - 长度 > 3：前面保留（总长-3）位（最多4位），后面保留1位
 * - 长度 = 3：保留第一位和最后一位
 * - 长度 = 2：保留第一位
 */
public class PhoneNumberMasker {

    /**
     * 对手机号码进行掩码处理
     *
     * @param phone 原始手机号码
     * @return 处理后的手机号码
     */
    public static String maskPhoneNumber(String phone) {
        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        // This default is returned unchanged whenever no branch below applies, such as an address
        // part of 3 or fewer characters, or other input of length 1.
        String maskedPhone = phone;
        
        if (StringValidator.isValidAddress(phone)) {
            // String.split treats the decoded separator as a regular expression.
            String[] parts = phone.split(StringDecoder.decode(new byte[] {}, 166));
            String phonePart = parts[0];
            int phoneLength = phonePart.length();

            if (phoneLength > 3) {
                // 保留策略：前面保留（总长-3）位（最多4位），后面保留1位
                int keepStart = Math.min(phoneLength - 3, 4);
                String start = phonePart.substring(0, keepStart);
                String end = phonePart.substring(phonePart.length() - 1);
                // The masked first part is rejoined to the second split part with another decoded
                // string. Any further parts are not carried over.
                maskedPhone = start + Base64CipherKt.decrypt(new byte[] {}, 116) + end
                        + Base64CipherKt.decrypt(new byte[] {}, 20) + parts[1];
            }
        } else {
            // 匹配特定格式时，保留前 3 位和从第 8 位起的内容
            if (StringValidator.matchesFormat(phone)) {
                // For an 11-character number, this keeps characters 0–2 and 7–10, masking the four
                // in between.
                String start = phone.substring(0, 3);
                String end = phone.substring(7);
                maskedPhone = start + StringDecoder.decode(new byte[] {}, 110) + end;
            } else {
                // 其他情况：按长度保留首尾
                int length = phone.length();
                if (length > 3) {
                    // For example, a length of 6 keeps 3 leading characters plus the last one.
                    int keepStart = Math.min(length - 3, 4);
                    String start = phone.substring(0, keepStart);
                    String end = phone.substring(phone.length() - 1);
                    maskedPhone = start + StringDecoder.decode(new byte[] {}, 163) + end;
                } else if (length == 3) {
                    // 保留第一位和最后一位
                    String start = phone.substring(0, 1);
                    String end = phone.substring(phone.length() - 1);
                    maskedPhone = start + StringDecoder.decode(new byte[] {}, 142) + end;
                } else if (length == 2) {
                    // 保留第一位
                    maskedPhone = phone.substring(0, 1) + StringDecoder.decode(new byte[] {}, 221);
                }
            }
        }
        return maskedPhone;
    }
}
