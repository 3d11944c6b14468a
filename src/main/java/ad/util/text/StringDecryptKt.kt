package ad.util.text

import ad.util.text.codec.Base64Decoder

fun decrypt2(src: ByteArray, seed: Int): String {
    val decoded = Base64Decoder.decode(src, 0)
    return StringDecoder.decrypt(decoded, seed)
}
