/*
 * Mutable result holder that HttpClientManager fills from an OkHttp reply: status code, reason
 * message, and either a text body or raw bytes.
 */
package app.net.http;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class HttpResponse {
    /**
     * These defaults describe a call that never got a reply: a synchronous request that throws
     * returns code 500 with an empty message and body, and bytes stays null unless set.
     */
    public int code = 500;
    public String message = "";
    public String body = "";
    public byte[] bytes;
    public long elapsed = 0L;

    public byte[] getBytes() {
        return bytes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getCode() {
        return code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return StringDecoder.decrypt2(new byte[]{}, 223) + body + "'" +
                StringDecoder.decrypt2(new byte[]{}, 205) + code +
                StringDecoder.decrypt2(new byte[]{}, 13) + elapsed +
                StringDecryptKt.decrypt2(new byte[]{}, 45) + message +
                "'}";
    }
}
