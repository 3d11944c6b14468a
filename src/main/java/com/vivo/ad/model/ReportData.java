/*
 * Records the loading outcome of one resource: its URL, type, status, ratio, priority, speed and
 * result code. It serialises these to JSON for reporting.
 */
package com.vivo.ad.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    /**
     * 资源id
     */
    public String url;
    /**
     * 资源类型
     */
    public int type;
    /**
     * 加载状态
     */
    public int status = 0;
    /**
     * 占比
     */
    public double ratio = 0;
    /**
     * 优先级，值小者先选
     */
    public int priority;
    /**
     * 下载速率
     */
    public float speed = 0;
    /**
     * -1：初始值
     * 1：资源下载成功
     */
    public int code = -1;

    /**
     * Only code 1 is success; the initial -1 and any other code are not.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * Writes type, URL, code, status, ratio and speed under fixed keys; priority is not written.
     * JSONObject.put throws JSONException for a NaN or infinite ratio or speed, and this method
     * passes that exception on.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(StringDecoder.decode(new byte[]{}, 177), type);
        obj.put(StringDecryptKt.decrypt(new byte[]{}, 125), url);
        obj.put(StringDecoder.decode(new byte[]{}, 18), code);
        obj.put(StringDecryptKt.decrypt(new byte[]{}, 75), status);
        obj.put(StringDecryptKt.decrypt(new byte[]{}, 221), ratio);
        obj.put(StringDecryptKt.decrypt(new byte[]{}, 223), speed);
        return obj;
    }
}
