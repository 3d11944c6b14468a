/*
 * Turns byte arrays into strings: decrypt2 Base64-decodes them and hands them with the seed to
 * StringDecoder.decrypt, while the other four map each byte to one ISO-8859-1 character.
 */
@file:JvmName("StringDecryptKt")

package ad.util.text

import ad.util.text.codec.Base64Decoder

fun decrypt2(src: ByteArray, seed: Int): String {
    val decoded = Base64Decoder.decode(src, 0)
    return StringDecoder.decrypt(decoded, seed)
}

fun decrypt(src: ByteArray, seed: Int): String = String(src, Charsets.ISO_8859_1)

fun decode(src: ByteArray, seed: Int): String = String(src, Charsets.ISO_8859_1)

fun str(src: ByteArray, seed: Int): String = String(src, Charsets.ISO_8859_1)

fun Decryption(src: ByteArray, seed: Int): String = String(src, Charsets.ISO_8859_1)
