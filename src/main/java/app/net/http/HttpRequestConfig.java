/*
 * Holds the timeouts, in seconds, that HttpClientManager reads when it builds its client, plus an
 * insertion-ordered header map. toString joins all four values under labels taken from the string
 * decoders.
 */
package app.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class HttpRequestConfig {
    public int connectTimeout = 60; // 连接超时，单位Sec
    public int readTimeout = 60; // 读超时，单位Sec
    public int writeTimeout = 60; // 写超时，单位Sec
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return StringDecryptKt.decrypt2(new byte[]{}, 111) + connectTimeout +
                StringDecoder.decrypt2(new byte[]{}, 245) + headers +
                StringDecoder.decrypt2(new byte[]{}, 154) + readTimeout +
                StringDecoder.decrypt2(new byte[]{}, 129) + writeTimeout +
                "}";
    }
}
