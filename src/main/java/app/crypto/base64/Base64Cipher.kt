/*
 * Decodes Base64 bytes, then passes them with i to StringDecoder for the string.
 */
@file:JvmName("Base64CipherKt")
@file:JvmMultifileClass

package app.crypto.base64

import app.crypto.base64.Base64Codec

fun decodeAndDecrypt(src: ByteArray,i:Int): String {

    val result = StringDecoder.decode(Base64Codec.decodeBase64(src, 0),i)

    return result
}
