/*
 * Turns a length in seconds into text made of optional hours, then minutes, then seconds, built
 * with a StringBuilder from fixed string pieces and the numbers. The hour part appears only from
 * 3600 seconds on. Each part under ten gets a fixed leading piece, and a zero minute or second
 * count is replaced by one fixed piece. Zero, negative input and any exception all give an empty
 * string.
 */
package com.vivo.mobilead.util;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

/**
 * 用来将以秒为单位的视频时长转换为时长文本的工具类
 */
public final class DurationFormatter {

    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "";
        }
        StringBuilder sb;
        try {
            sb = new StringBuilder();
            int h = (int) duration / 3600;
            if (h >= 1) {
                if (h < 10) {
                    sb.append(decrypt2(new byte[]{}, 46));
                }
                sb.append(h);
                sb.append(decrypt2(new byte[]{}, 224));
            }
            // Example: 3725 gives h = 1, passMinute = 3725 - 3600 = 125, m = 2 and s = 125 - 120 =
            // 5.
            int passMinute = (int) (duration - (h * 3600));
            int m = passMinute / 60;
            if (m >= 1) {
                if (m < 10) {
                    sb.append(decode(new byte[]{}, 138));
                }
                sb.append(m);
                sb.append(decrypt2(new byte[]{}, 245));
            } else {
                sb.append(decode(new byte[]{}, 152));
            }
            int passSecond = passMinute - (m * 60);
            int s = passSecond;
            if (s >= 1) {
                if (s < 10) {
                    sb.append(decode(new byte[]{}, 241));
                }
                sb.append(s);
            } else {
                sb.append(decode(new byte[]{}, 101));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
