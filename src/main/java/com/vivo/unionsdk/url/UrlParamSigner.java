/*
 * Builds a signature string from a parameter map using only its values. Each value is URL-decoded.
 * The values are then sorted ascending and joined with a separator placed before each one. The
 * joined text has four-byte sequences stripped and is passed to Wave.waveStringNet, and that
 * numeric result is prefixed and URL-encoded. buildSignedParams is the only public entry and
 * drives collectValues, sortAndSign, encodeWithWave and stripSupplementaryChars in that order. A
 * null map, a null context or an exception in the Wave step yields an empty string.
 */
package com.vivo.unionsdk.url;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcrypt.runtime.core.cipher.decode.AltStringCipher;
import stringcrypt.runtime.core.cipher.decode.StringCipher;

/**
 * <pre>
 *     url签名工具类
 *     适用于包含url和参数map的情况，也适用仅含参数的情况
 * </pre>
 */
public class UrlParamSigner {

  /**
   * 生成sign
   *
   * @param map key：参数名，value：参数值
   */
  public static String buildSignedParams(Context context, HashMap<String, String> map) {
    // A null map is logged with a fresh Throwable so the log carries a stack trace, and it signs
    // to an empty string.
    if (map == null) {
      LOG.e(AltStringCipher.decrypt(new byte[]{}, 254),
          StringCipher.decrypt2(new byte[]{}, 129), new Throwable());
      return "";
    }
    //url\参数都需要decode
    ArrayList<String> values = collectValues(map, true);
    // Keys are discarded and only values take part, so {a=1, b=2} and {x=2, y=1} produce the same
    // signature.
    return sortAndSign(context, values);
  }

  /**
   * 获取values
   */
  private static ArrayList<String> collectValues(HashMap<String, String> map, boolean needDecode) {
    // Values arrive in HashMap iteration order, which is unspecified; sortAndSign fixes the order
    // later.
    ArrayList<String> values = new ArrayList<>();
    if (map != null && !map.isEmpty()) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        String value = entry.getValue();
        // A null value becomes an empty string, so it still counts as one entry in the signature.
        if (value == null) {
          value = "";
        }
        if (needDecode) {
          try {
            // URLDecoder turns '+' into a space, so "a+b" is signed as "a b". If the charset name
            // is rejected, the stack trace is printed and the undecoded value is kept.
            value = URLDecoder.decode(value, AltStringCipher.decrypt(new byte[]{}, 203));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        values.add(value);
      }
    }
    return values;
  }

  /**
   * 升序排序、Wave签名、url encode处理
   */
  private static String sortAndSign(Context context, ArrayList<String> values) {
    String sign = "";
    // An empty value list returns an empty string without calling Wave.
    if (values != null && values.size() > 0) {
      //*网址参数按参数值升序*
      Collections.sort(values);
      // The values are sorted in String natural order by UTF-16 code unit, so uppercase comes
      // before lowercase: [b, a, B] becomes [B, a, b]. The copy into Object[] fits the varargs
      // parameter of encodeWithWave.
      Object[] objectList = new Object[values.size()];
      for (int i = 0; i < values.size(); i++) {
        objectList[i] = values.get(i);
      }
      sign = encodeWithWave(context, objectList);
    }
    return sign;
  }

  private static String encodeWithWave(Context context, Object... params) {
    // A null context or null params is logged and gives an empty signature.
    if (context == null || params == null) {
      LOG.e(AltStringCipher.decrypt(new byte[]{}, 82), AltStringCipher.decrypt(new byte[]{}, 110));
      return "";
    } else {
      try {
        StringBuffer waveStr = new StringBuffer();
        if (params != null) {
          Object[] paramArray = params;
          int count = params.length;

          for (int i = 0; i < count; ++i) {
            Object param = paramArray[i];
            if (param == null) {
              param = "";
            }

            // Every parameter, the first included, is preceded by the same separator, so values x
            // and y give separator+x+separator+y.
            waveStr.append(AltStringCipher.decrypt(new byte[]{}, 3));
            waveStr.append(param.toString());
          }
        }

        // Wave.waveStringNet sees the text only after four-byte sequences are removed, and its
        // long result is prefixed with a fixed string before URL encoding.
        long waveResult = Wave.waveStringNet(stripSupplementaryChars(waveStr.toString()));
        return URLEncoder.encode(StringCipher.decrypt2(new byte[]{}, 14) + waveResult, StringCipher.decrypt2(new byte[]{}, 191));
      } catch (Throwable e) {
        // Any Throwable from hashing or encoding is printed and produces an empty signature.
        e.printStackTrace();
        return "";
      }
    }
  }

  // Drops 4-byte sequences (lead byte 11110xxx) from the encoded bytes
  private static String stripSupplementaryChars(String input) {
    try {
      List byteList = new ArrayList();
      // The encoding and decoding charset names are resolved at runtime. A rejected name lands in
      // the catch block, which returns an empty string.
      byte[] bytes = input.getBytes(AltStringCipher.decrypt(new byte[]{}, 27));
      int length = bytes.length;

      for (int i = 0; i < length; i++) {
        byte b = bytes[i];
        // b is sign-extended to int, but the mask 248 (0xF8) keeps only the top five bits, so lead
        // bytes 0xF0 to 0xF7 give 240. Adding 3 plus the loop increment skips the lead byte and
        // its three followers. A lead byte with fewer than four bytes left is kept.
        if ((b & 248) == 240 && length - i >= 4) {
          i += 3;
        } else {
          byteList.add(b);
        }
      }

      int size = byteList.size();
      byte[] result = new byte[size];

      for (int i = 0; i < size; ++i) {
        // The boxed Bytes are unboxed into a primitive array for the String constructor.
        result[i] = ((Byte) byteList.get(i));
      }

      return new String(result, AltStringCipher.decrypt(new byte[]{}, 106));
    } catch (Exception e) {
      LOG.e(StringCipher.decrypt2(new byte[]{}, 2), e.getMessage(), e);
      return "";
    }
  }
}
