// Stand-in for the string protector's decode/decrypt, beside the project's decodeAndDecrypt
// in the same facade class Base64CipherKt: placeholders from the arguments alone.
@file:JvmName("Base64CipherKt")
@file:JvmMultifileClass

package app.crypto.base64

fun decode(src: ByteArray, i: Int): String = StringDecoder.decode(src, i)

fun decrypt(src: ByteArray, i: Int): String = StringDecoder.decode(src, i)
