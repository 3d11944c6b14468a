/*
 * Checks how SecBoxCipher packs data: the Base64 packet it builds from a url, a 16-bit header
 * field in that packet, and the cases it refuses with SecBoxCipherException.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    @Test
    public void aRequestUrlBecomesOneSignedPacketWhoseKeyTokenIsHidden() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        // A fresh random key is made for this packet, and the same key is passed to both
        // encryption and decryption.
        byte[] key = cipher.generateAdvRandomKey();

        String secure = cipher.aesEncryptToString("https://localhost/ad?id=42", key);

        // The packet is decoded with the same Base64 flag the cipher exposes for its own encoding.
        byte[] packet = Base64.decode(secure, SecBoxCipher.BASE64_FLAG);
        // Bytes 10 and 11 are read as one big-endian unsigned 16-bit value. The & 0xff masks stop
        // bytes above 127 from sign-extending before the shift and OR.
        assertEquals(500, ((packet[10] & 0xff) << 8) | (packet[11] & 0xff));
        // The server key token is a hidden string, empty here: reading the packet back ends on the cipher's error.
        assertThrows(SecBoxCipherException.class, () -> cipher.aesDecryptFromString(secure, key));
    }

    @Test
    public void requestParamsEndOnTheHiddenCharsetName() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "42");
        SecBoxCipherException e = assertThrows(SecBoxCipherException.class,
                () -> SecBoxCipher.getInstance().toSecurityMap(params, new byte[16]));
        // The cipher wraps the encoding failure, so the cause of the thrown exception is the
        // UnsupportedEncodingException.
        assertTrue(e.getCause() instanceof UnsupportedEncodingException);
    }

    @Test
    public void shortOrUnsignedDataIsRefused() {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        byte[] key = new byte[16];
        // An 11-byte input, a 40-byte input and an empty input to encryption must each end in
        // SecBoxCipherException rather than some other exception.
        assertThrows(SecBoxCipherException.class, () -> cipher.aesDecrypt(new byte[11], key));
        assertThrows(SecBoxCipherException.class, () -> cipher.aesDecrypt(new byte[40], key));
        assertThrows(SecBoxCipherException.class, () -> cipher.aesEncrypt(new byte[0], key));
    }
}
