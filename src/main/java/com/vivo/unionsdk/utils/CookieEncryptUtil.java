/*
 * Stores each account's cookie in one preferences file under the account name, as a Base64 IV and
 * Base64 ciphertext joined by a colon. The same file also holds the shared AES key and the
 * last-used account name. encrypt and decrypt both get the key through key(), which creates and
 * saves it the first time it is needed, so neither call has to come first.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps the account cookies per account, AES-encrypted with a key made on first use. */
public class CookieEncryptUtil {
    private static final String PREFS = "union_cookies";
    private static final String KEY = "key";
    private static final String LAST_ACCOUNT = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) {
        SharedPreferences sp = prefs(context);
        String stored = sp.getString(KEY, null);
        if (stored == null) {
            // 16 random bytes make a 128-bit AES key; it is stored as Base64 without line breaks
            // so that decoding reads it back exactly.
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            // commit rather than apply, so the key is written before anything is encrypted with
            // it.
            sp.edit().putString(KEY, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        // A fresh random IV for each write means the same cookie encrypts differently every time.
        // The IV is stored with the data because decrypt needs it.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // Example: the 16-byte IV becomes 24 Base64 chars, then ':'. The ciphertext is the
        // cookie's UTF-8 length padded to the next multiple of 16 above it, so a 20-byte cookie
        // gives 32 bytes, or 44 chars.
        String value = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        // Returns commit's result, so false means the value was not written to storage.
        return prefs(context).edit().putString(account, value).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String value = prefs(context).getString(account, null);
        // No entry, or an entry without the separator, gives null instead of an exception.
        if (value == null || value.indexOf(':') < 0) {
            return null;
        }
        // The standard Base64 alphabet has no ':', so the split yields exactly the IV and the
        // data.
        String[] parts = value.split(":");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Cipher failures such as bad padding are not caught here; they reach the caller through
        // throws Exception.
        cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String account) {
        // apply writes in the background, unlike encrypt's commit; getLastAccount still sees the
        // new value at once.
        prefs(context).edit().putString(LAST_ACCOUNT, account).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(LAST_ACCOUNT, null);
    }
}
