package com.vivo.secboxsdk.jni;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SecBox native library (a JNI .so with the ad server's keys), which can't be had here.
 * AES/CBC with the per-request random key, the iv taken from the caller's key; the RSA step uses a key pair
 * made in this process, as the server's public key is not available.
 */
public class SecBoxNative {
    private static KeyPair rsaKeys;

    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] aesKey) {
        return aes(Cipher.ENCRYPT_MODE, data, key, aesKey);
    }

    public static byte[] aesDecrypt(byte[] body, byte[] key, byte[] randomKey) {
        return aes(Cipher.DECRYPT_MODE, body, key, randomKey);
    }

    public static synchronized byte[] rsaEncrypt(byte[] data) {
        try {
            if (rsaKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeys = generator.generateKeyPair();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.getPublic());
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] aesKey) {
        try {
            byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
