/*
 * Encrypts and decrypts byte arrays, strings, parameter maps, JSON text and URL query strings
 * under a caller-supplied key, with the cipher work done by SecBoxNative. Encryption paths go
 * through aesEncrypt, which wraps the result in a CryptoData packet; the map, JSON and URL
 * variants then turn that packet into URL-safe Base64. Decryption parses a CryptoPacket, checks
 * its header fields, and hands the body and embedded random key to native decryption. Each public
 * method logs through SecLog, rethrows SecBoxCipherException unchanged, and wraps any other
 * Throwable in one with code -1000. The instance keeps no state between calls.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.DigestUtils;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.util.UrlCodec;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.ByteUtils;
import com.vivo.secboxsdk.protocol.CryptoData;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher
{
    public static final String TAG = StringDecryptKt.decrypt2(new byte[]{}, 198);
    
    /**
     * Shared instance returned by getInstance. It starts null and is set once on the first call.
     */
    private static SecBoxCipher secBoxCipher;
    /**
     * Base64 flags used for every encode and decode here. They give '-' and '_' in place of '+'
     * and '/', no line breaks and no trailing '=', so 16 bytes become 22 characters rather than
     * 24.
     */
    public static final int BASE64_FLAG = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    
    /**
     * Creates the instance lazily. A second null check runs inside the class lock, so two threads
     * that race past the first check still construct only one object.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }
    
    /**
     * Validates an encrypted packet and decrypts its body. Of the packet fields, only the body and
     * the random key reach SecBoxNative.aesDecrypt, together with the caller's key.
     */
    private byte[] aesDecryptImpl(byte[] data, byte[] key) throws SecBoxCipherException
    {
        // A null or empty packet or key fails early with code -1, before any byte is read.
        if (DigestUtils.isEmptyBytes(data) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 190), -1);
        }
        
        byte[] b_signature = new byte[2];
        
        // The signature occupies bytes 10 and 11, so a packet needs at least 12 bytes. For
        // example, a 11-byte array is rejected here with -20 instead of failing inside arraycopy.
        if (data.length < 12) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 81), -20);
        }
        
        // Copies bytes 10..11 into b_signature. ByteUtils.toInt must yield 500 from them, or the
        // packet is rejected with code -21 and the value read is put into the message.
        System.arraycopy(data, 10, b_signature, 0, b_signature.length);
        
        int signature = ByteUtils.toInt(b_signature);
        if (signature != 500) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 34) + signature + StringDecoder.decode(new byte[]{}, 98), -21);
        }
        // The signature check above runs before full parsing, so CryptoPacket only sees input with
        // the right signature. A missing header or an empty key token gives -20; a null body gives
        // -23.
        CryptoPacket b_native_data = new CryptoPacket(data);
        CryptoHeader header = b_native_data.getHeader();
        if (header == null) {
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 220));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 21), -20);
        }
        
        String keyToken = header.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.logError(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 78));
            throw new SecBoxCipherException(StringDecryptKt.decrypt2(new byte[]{}, 2), -20);
        }
        
        byte[] data_byte = b_native_data.getBody();
        if (data_byte == null) {
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 186));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 14), -23);
        }
        
        byte[] randomKey_byte = b_native_data.getRandomKey();
        byte[] iv_byte = b_native_data.getIv();
        CryptoData crypto_native_data = new CryptoData(keyToken, header.getKeyVersion(), header.getEncryptType(), data_byte, randomKey_byte, iv_byte);
        crypto_native_data.setMagic(b_native_data.getMagic());
        crypto_native_data.setProtocolVersion(b_native_data.getProtocolVersion());
        crypto_native_data.setSignature(b_native_data.getSignature());
        // The random key stored in the packet is the per-message value that aesEncryptImpl created
        // and packed. This lets decryption pair it with the caller's key.
        return SecBoxNative.aesDecrypt(crypto_native_data.getBody(), key, crypto_native_data.getRandomKey());
    }
    
    /**
     * aesEncrypt
     */
    private byte[] aesEncryptImpl(byte[] data, byte[] key) throws SecBoxCipherException
    {
        // 生成随机数
        byte[] aesKey = generateRandom(16);
        // aes加密数据
        byte[] dataEncrypted = SecBoxNative.aesEncrypt(data, key, aesKey);
        // rsa加密aes秘钥
        byte[] rsaIntermediateKey = SecBoxNative.rsaEncrypt(key);
        // For encryption, aesEncryptImpl draws 16 random bytes. It encrypts data natively with the
        // caller key and those bytes, then passes the caller key through SecBoxNative.rsaEncrypt.
        // The packet gets a fixed key token, key version 1 and encrypt type 19, with the random
        // bytes in the random-key slot and the RSA output in the slot the decrypt side reads as
        // iv.
        CryptoData crypto = new CryptoData(StringDecryptKt.decrypt2(new byte[]{}, 178), 1, 19, dataEncrypted, aesKey, rsaIntermediateKey);
        return crypto.toBytes();
    }
    
    /**
     * Encrypts a whole JSON string as one value. The result is a single-entry map whose value is
     * the URL-safe Base64 of the packet; empty input fails with -19.
     */
    private Map<String, String> json2SecurityMap(String json, byte[] key) throws SecBoxCipherException
    {
        if (TextUtils.isEmpty(json)) {
            throw new SecBoxCipherException(StringDecryptKt.decrypt2(new byte[]{}, 112), -19);
        }
        
        // Stays null when aesEncrypt returns nothing, and toSecurityJson then logs instead of
        // building JSON.
        Map<String, String> finalMap = null;
        
        try {
            // aes加密数据
            byte[] dataEncrypted = aesEncrypt(json.getBytes(StringDecryptKt.decrypt2(new byte[]{}, 33)), key);
            if (dataEncrypted != null && dataEncrypted.length != 0) {
                finalMap = new HashMap<>();
                finalMap.put(StringDecryptKt.decrypt2(new byte[]{}, 90), Base64.encodeToString(dataEncrypted, BASE64_FLAG));
            }
            
            return finalMap;
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes code -26. Errors already of type
            // SecBoxCipherException pass through as they are, and anything else becomes -1000.
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 2) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 180), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 66) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 15), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 165) + throwable.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 203), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }
    
    /**
     * map转换字符串，按配置项进行排序
     */
    private String map2Json(Map<String, String> map, boolean sort)
    {
        // Builds a flat JSONObject from the map, with keys sorted in natural String order when
        // sort is true. Otherwise they follow the map's own iteration order.
        try {
            List<String> keyList = new ArrayList<>(map.keySet());
            if (sort) {
                Collections.sort(keyList);
            }
            // 拼装json
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                jsonObject.put(key, map.get(key));
            }
            JSONObject j = jsonObject;
            return j.toString();
        } catch (JSONException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 152) + e.getMessage();
            SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 70), msg, e);
            // A JSONException is logged and turns into an empty string, not an exception, so
            // callers must treat "" as failure.
            return "";
        }
    }
    
    /**
     * Empty or null data fails with code -1. Otherwise the string form comes straight from
     * DigestUtils.digest.
     */
    private String sha256Impl(byte[] data) throws SecBoxCipherException
    {
        if (DigestUtils.isEmptyBytes(data)) {
            throw new SecBoxCipherException(StringDecryptKt.decrypt2(new byte[]{}, 121), -1);
        }
        return DigestUtils.digest(data);
    }
    
    /**
     * 加密整个map，结果以Base64放入新的map
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> map, byte[] key) throws SecBoxCipherException
    {
        // A null or empty map is rejected with -19 before any encoding work.
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 231), -19);
        }
        
        Map<String, String> finalMap = null;
        String params = null;
        
        try {
            // 对参数进行aes加密
            byte[] encryptedData = null;
            // All entries are first joined into one URL-encoded parameter string by UrlCodec. That
            // whole string is encrypted as one unit, so the output map carries a single key, not
            // one per input entry.
            params = UrlCodec.encodeParams(map);
            encryptedData = aesEncrypt(params.getBytes(StringDecoder.decode(new byte[]{}, 114)), key);
            if (encryptedData != null && encryptedData.length != 0) {
                finalMap = new HashMap<>();
                finalMap.put(StringDecryptKt.decrypt2(new byte[]{}, 133), Base64.encodeToString(encryptedData, BASE64_FLAG));
            }
            
            // Returns null when encryption yields no bytes; toSecurityBytes then fails on it and
            // reports -1000.
            return finalMap;
        } catch (UnsupportedEncodingException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 24) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 186), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String msg = StringDecoder.decode(new byte[]{}, 201) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 206), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 124) + throwable.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 86), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }
    
    /**
     * url地址经过加密组合成新的url
     */
    private String toSecurityUrlImpl(String url, byte[] key) throws SecBoxCipherException
    {
        // Splits a URL into a prefix and its parameters, encrypts the parameters, and formats the
        // prefix with their Base64 form into a new URL.
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 187), -1);
        }
        
        String urlPrefix = null;
        String secUrl = null;
        Map<String, String> paramsMap = null;
        String params = null;
        
        // Always true after the check above. A prefix is taken only when the URL contains the
        // first decoded marker; the split is on the second decoded pattern with limit 2, so only
        // the first match cuts.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 105))) {
                // With limit 2, split returns at least one element, so tmp[0] is the text before
                // the first match, or the whole URL when nothing matches.
                String[] tmp = url.split(StringDecryptKt.decrypt2(new byte[]{}, 139), 2);
                if (tmp.length > 0) {
                    urlPrefix = tmp[0];
                }
            }
        }
        
        // A URL without the marker, or one where the marker is the first character, leaves the
        // prefix empty and fails with -19.
        if (TextUtils.isEmpty(urlPrefix)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 219), -19);
        }
        
        // Parameters are parsed from the full URL, not from the tail after the split. An empty
        // result, such as a URL with no parameters, fails with -19.
        paramsMap = UrlCodec.parseParams(url);
        
        if (paramsMap == null || paramsMap.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 140), -19);
        }
        
        try {
            // 对url中的参数进行aes加密
            byte[] encryptedData = null;
            params = UrlCodec.encodeParams(paramsMap);
            encryptedData = aesEncrypt(params.getBytes(StringDecoder.decode(new byte[]{}, 97)), key);
            // If encryption yields no bytes, this returns an empty string rather than throwing, so
            // "" signals failure here.
            if (encryptedData == null || encryptedData.length == 0) {
                return "";
            }
            // 对url中的参数进行base64加密
            String paramsBase64 = Base64.encodeToString(encryptedData, BASE64_FLAG);
            
            // 合并加密后的参数
            secUrl = String.format(StringDecryptKt.decrypt2(new byte[]{}, 3), urlPrefix, paramsBase64);
            // The format template gets two values, in this order: the prefix and the Base64
            // parameter text.
            return secUrl;
        } catch (UnsupportedEncodingException e) {
            String msg = StringDecoder.decode(new byte[]{}, 127) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 78), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 71) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 232), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 146) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 94), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }
    
    /**
     * aesDecrypt
     */
    public byte[] aesDecrypt(byte[] data, byte[] key) throws SecBoxCipherException
    {
        byte[] originData = null;
        
        try {
            // Adds logging around aesDecryptImpl. Any non-SecBoxCipherException failure, including
            // one from native code, is wrapped with code -1000.
            originData = aesDecryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 145) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 70), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 57) + throwable.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 191), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        return originData;
    }
    
    /**
     * aesDecrypt
     */
    public String aesDecryptFromString(String encryptedStr, byte[] key) throws SecBoxCipherException
    {
        String resultStr = "";
        
        try {
            // Decodes with the same URL-safe, unpadded flags used when encoding. A string produced
            // by aesEncryptToString therefore round-trips.
            byte[] encryptedBytes = base64URLSafeDecode(encryptedStr);
            byte[] resultBytes = aesDecrypt(encryptedBytes, key);
            // Decoded with the platform default charset, matching the plain getBytes() in
            // aesEncryptToString.
            resultStr = new String(resultBytes);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 92) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 123), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 183) + throwable.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 136), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        return resultStr;
    }
    
    /**
     * aesEncrypt
     */
    public byte[] aesEncrypt(byte[] data, byte[] key) throws SecBoxCipherException
    {
        // Null or empty data or key fails with code -1 here, before any random bytes are made.
        if (DigestUtils.isEmptyBytes(data) || DigestUtils.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 150), -1);
        }
        
        byte[] encyptData = null;
        try {
            encyptData = aesEncryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            String msg = StringDecoder.decode(new byte[]{}, 93) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 76), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 138) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 121), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        return encyptData;
    }
    
    /**
     * aesEncrypt
     */
    public String aesEncryptToString(String data, byte[] key) throws SecBoxCipherException
    {
        String encryptString = "";
        
        try {
            // A null data string throws NullPointerException here, which reaches the Throwable
            // branch and is reported as -1000.
            byte[] encryptedData = aesEncrypt(data.getBytes(), key);
            encryptString = base64URLSafeEncode(encryptedData);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 163) + e.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 46), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 47) + throwable.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 159), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        return encryptString;
    }
    
    /**
     * base64URLSafeDecode
     */
    public byte[] base64URLSafeDecode(String encryptedStr) throws SecBoxCipherException
    {
        byte[] encryptedData = null;
        
        try {
            // Null or empty input is rejected with -1 before decoding.
            if (DigestUtils.isNullOrEmpty(encryptedStr)) {
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 2), -1);
            }
            // Base64.decode throws IllegalArgumentException on characters or lengths it cannot
            // accept. The Throwable branch turns that into code -17.
            encryptedData = Base64.decode(encryptedStr, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String msg = StringDecoder.decode(new byte[]{}, 21) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 27), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 17) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 175), msg);
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 242), -17);
        }
        
        return encryptedData;
    }
    
    /**
     * base64URLSafeEncode
     */
    public String base64URLSafeEncode(byte[] data) throws SecBoxCipherException
    {
        String encryptedStr = null;
        
        try {
            // Null or empty data fails with -1; otherwise the bytes are encoded with BASE64_FLAG.
            if (DigestUtils.isEmptyBytes(data)) {
                throw new SecBoxCipherException(StringDecryptKt.decrypt2(new byte[]{}, 138), -1);
            }
            encryptedStr = Base64.encodeToString(data, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String msg = StringDecoder.decode(new byte[]{}, 5) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 84), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 220) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 226), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        return encryptedStr;
    }
    
    public String decryptResponse(String encryptedStr, byte[] key) throws SecBoxCipherException
    {
        // Same as aesDecryptFromString: URL-safe Base64 text in, decrypted text out.
        return aesDecryptFromString(encryptedStr, key);
    }
    
    /**
     * 生成随机密钥
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException
    {
        // Always 16 bytes, the same length aesEncryptImpl uses for its per-message random value.
        return generateRandom(16);
    }
    
    /**
     * 生成随机数
     */
    public byte[] generateRandom(int bytes) throws SecBoxCipherException
    {
        // Zero or negative lengths fail with code -2, and the requested count is added to the
        // message.
        if (bytes <= 0) {
            throw new SecBoxCipherException(StringDecryptKt.decrypt2(new byte[]{}, 75) + String.valueOf(bytes), -2);
        }
        // A new SecureRandom is made on each call; no generator is kept between calls.
        SecureRandom random = new SecureRandom();
        byte[] bytes_key = new byte[bytes];
        random.nextBytes(bytes_key);
        return bytes_key;
    }
    
    public String sha256(byte[] obj) throws SecBoxCipherException
    {
        String sha256 = null;
        
        try {
            // Empty input surfaces as -1 from sha256Impl, and other failures as -1000.
            sha256 = sha256Impl(obj);
        } catch (SecBoxCipherException e) {
            String msg = StringDecryptKt.decrypt2(new byte[]{}, 215) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 92), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 218) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 79), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        return sha256;
    }
    
    /**
     * toSecurityBytes
     */
    public byte[] toSecurityBytes(Map<String, String> map, byte[] key) throws SecBoxCipherException
    {
        // A null or empty map fails with -19 before toSecurityMap is called.
        if (map == null || map.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 14), -19);
        }
        
        Map<String, String> securityMap = null;
        String securityString = null;
        
        try {
            // toSecurityMap returns at most one entry, so the loop below normally runs once. A
            // null result makes keySet throw, which is reported as -1000.
            securityMap = toSecurityMap(map, key);
            
            // 组装处理
            List<String> keyList = new ArrayList<>(securityMap.keySet());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                
                String key_value = keyList.get(i);
                String value = securityMap.get(key_value);
                
                // The last pair is joined using the string from StringDecoder.decode(..., 115).
                // Each earlier pair uses decode(..., 108) and is followed by the decrypt2(..., 41)
                // separator, so no separator trails the output.
                if (i == keyList.size() - 1) {
                    sb.append(key_value).append(StringDecoder.decode(new byte[]{}, 115)).append(value);
                } else {
                    sb.append(key_value).append(StringDecoder.decode(new byte[]{}, 108)).append(value).append(StringDecryptKt.decrypt2(new byte[]{}, 41));
                }
            }
            
            securityString = sb.toString();
        } catch (SecBoxCipherException e) {
            String msg = StringDecoder.decode(new byte[]{}, 204) + e.getMessage();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 87), msg);
            throw e;
        } catch (Throwable throwable) {
            String msg = StringDecoder.decode(new byte[]{}, 234) + throwable.getMessage();
            SecLog.logError(StringDecryptKt.decrypt2(new byte[]{}, 231), msg);
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
        
        // Converted with the platform default charset.
        return securityString.getBytes();
    }
    
    /**
     * 字符串加密后，以JSON格式输出
     */
    public String toSecurityJson(String jsonStr, byte[] key) throws SecBoxCipherException
    {
        // Empty JSON text throws -19 here, before map2Json is reached.
        Map<String, String> cipherMap = json2SecurityMap(jsonStr, key);
        
        String jsonString = null;
        if (cipherMap != null) {
            // Unsorted, because the map holds a single entry, so the order cannot change the
            // output.
            jsonString = map2Json(cipherMap, false);
        } else {
            SecLog.logError(StringDecoder.decode(new byte[]{}, 204), StringDecryptKt.decrypt2(new byte[]{}, 122));
        }
        
        // Null when encryption yielded no bytes, and an empty string when JSON building failed.
        return jsonString;
    }
    
    /**
     * 参数加密后，以Map格式输出
     */
    public Map<String, String> toSecurityMap(Map<String, String> paramsMap, byte[] key) throws SecBoxCipherException
    {
        // Only delegates; all validation and error codes come from toSecurityMapImpl.
        Map<String, String> finalMap = toSecurityMapImpl(paramsMap, key);
        return finalMap;
    }
    
    /**
     * url参数加密后组合成新的url
     */
    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException
    {
        // Only delegates. An empty string means encryption yielded no bytes; every other failure
        // throws.
        String secUrl = toSecurityUrlImpl(url, key);
        return secUrl;
    }
    
    public static String getSdkName()
    {
        return StringDecryptKt.decrypt2(new byte[]{}, 33);
    }
    
    public static int getSdkVersion()
    {
        // Fixed at 1, separate from the key version 1 that aesEncryptImpl writes into each packet.
        return 1;
    }
}
