/*
 * Builds string maps of report parameters. reportParams collects ad identity, URLs, timing and an
 * optional Base64 trace id from an AdModel, then merges in the common app-id and report-type pair
 * from buildBasicParams. buildLocationParams adds a timestamp, latitude, longitude and optional
 * encoded trace id to a caller's map, or to a new one. Keys are decoded at call time, and a later
 * put under the same key replaces an earlier one.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.parser.Parser;

public class ReportParams {

    public static Map<String, String> reportParams(AdModel adModel,
                                                    int render,
                                                    int type,
                                                    String appId,
                                                    int reportType,
                                                    String traceId,
                                                    boolean isBidding) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 102), adModel.getTag());
        params.put(StringDecoder.decode(new byte[]{}, 185), adModel.getAppId());
        params.put(StringDecoder.decode(new byte[]{}, 87), String.valueOf(type));
        params.put(StringDecoder.decode(new byte[]{}, 223), adModel.getTargetUrl());
        params.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(adModel.getDuration()));
        // Only one URL goes in: the deal's download URL when deal info exists, otherwise the image
        // link if there is one, otherwise neither.
        if (null != adModel.getDealInfo()) {
            String shareurl = adModel.getDealInfo().getDownloadUrl();
            params.put(StringDecoder.decode(new byte[]{}, 109), shareurl);
        } else {
            if (null != adModel.getImageInfo()) {
                String imgUrl = adModel.getImageInfo().getLink();
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 162), imgUrl);
            }
        }
        // -1 marks a model without extra info.
        int adType = adModel.getExtraInfo() == null ? -1 : adModel.getExtraInfo().getType();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 192), String.valueOf(adType));
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 75), String.valueOf(Parser.AdConstants.MAIN_ID));
        params.put(StringDecoder.decode(new byte[]{}, 167), String.valueOf(1));
        params.put(StringDecoder.decode(new byte[]{}, 68), String.valueOf(render));

        // Bidding reports leave out the priority entry.
        if (!isBidding) {
            params.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(adModel.getPriority()));
        }

        // Both periods use the same current time. For example, with current at 10000 and a valid
        // time of 7500, the report period is "2500".
        long current = System.currentTimeMillis();
        String loadPeriod = String.valueOf(current - AdReporter2.parseTimeMillis(adModel.getExtraText()));
        params.put(StringDecoder.decode(new byte[]{}, 166), loadPeriod);
        String reportPeriod = String.valueOf(current - adModel.getValidTime());
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 254), reportPeriod);
        if (!TextUtils.isEmpty(traceId)) {
            // NO_WRAP keeps the Base64 text on a single line. The bytes come from String.getBytes
            // with the platform default charset.
            String desBase64 = Base64.encodeToString(traceId
                    .getBytes(), Base64.NO_WRAP);
            params.put(StringDecoder.decode(new byte[]{}, 101), desBase64);
        }

        Map<String, String> basicParams = buildBasicParams(appId, reportType);
        // putAll overwrites any entry above that has the same key. The fixed pair that follows is
        // added last, so it wins over both.
        params.putAll(basicParams);
        params.put(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 146));
        return params;
    }

    /**
     * 构建公共参数
     */
    public static Map<String, String> buildBasicParams(String appId, int reportType) {
        // Returns a new map with exactly two entries: the app id, which may be null, and the
        // report type as decimal text.
        Map<String, String> bidParams = new HashMap<>();
        bidParams.put(StringDecoder.decode(new byte[]{}, 82), appId);
        String reportTypeTemp = String.valueOf(reportType);
        bidParams.put(StringDecoder.decode(new byte[]{}, 163), reportTypeTemp);
        return bidParams;
    }

    public static Map<String, String> buildLocationParams(double lat, double lon, double ts,
                                                           String traceId, Map<String, String> params) {
        // A non-null map is changed in place and returned. A null map is replaced by a new one.
        if (null == params) {
            params = new HashMap<>();
        }
        // Double concatenation uses Double.toString, so 1500.0 becomes "1500.0" and values of 10^7
        // or more use exponent form, such as 12345678.0 becoming "1.2345678E7".
        String ts_value = ts + "";
        params.put(StringDecoder.decode(new byte[]{}, 192), ts_value);
        String lat_value = lat + "";
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 80), lat_value);
        String lon_value = lon + "";
        params.put(StringDecoder.decode(new byte[]{}, 186), lon_value);
        // An empty or null trace id adds no entry.
        if (!TextUtils.isEmpty(traceId)) {
            String desBase64 = Base64.encodeToString(traceId.getBytes(), Base64.NO_WRAP);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 209), desBase64);
        }
        return params;
    }

}
