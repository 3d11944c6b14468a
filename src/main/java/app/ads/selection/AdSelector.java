/*
 * Picks one ad slot from a JSON payload that holds a config array and a weight array of the same
 * length, and returns two integers read from the chosen config as a Pair. An empty array gives
 * (-1, -1) and a single entry is returned without a random draw. Otherwise a weighted random draw
 * chooses the entry. Any exception, such as mismatched lengths or a missing array, is logged and
 * also ends in (-1, -1).
 */
package app.ads.selection;

import android.util.Pair;

import java.util.Random;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import ad.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSelector {

    public static Pair<Integer, Integer> pickWeighted(String jsonStr) {
        try {
            Logger.debug(StringDecoder.decrypt(new byte[]{}, 206), StringDecoder.decrypt(new byte[]{}, 4) + jsonStr);

            JSONObject json = new JSONObject(jsonStr);
            Logger.debug(StringDecoder.decrypt(new byte[]{}, 205), StringDecoder.decrypt(new byte[]{}, 248) + json);

            JSONArray configArr = json.optJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 110));

            JSONArray weightArr = json.optJSONArray(StringDecoder.decrypt(new byte[]{}, 129));

            // Weight i belongs to config i, so the lengths must match; if either array is absent,
            // optJSONArray gives null, length() throws, and the catch below returns (-1, -1).
            if (weightArr.length() != configArr.length())
                throw new Exception(StringDecryptKt.decrypt2(new byte[]{}, 182));

            if (configArr.length() == 0) return new Pair<Integer, Integer>(-1, -1);

            if (configArr.length() == 1) {
                JSONObject adConfig = configArr.getJSONObject(0);
                int slotId = adConfig.optInt(StringDecoder.decrypt(new byte[]{}, 172), -1);
                int slotSp = adConfig.optInt(StringDecoder.decrypt(new byte[]{}, 19), -1);
                return new Pair<Integer, Integer>(slotId, slotSp);
            }

            int hi = 0;
            // A total of zero makes nextInt throw IllegalArgumentException, which the catch turns
            // into (-1, -1).
            for (int i = 0; i < weightArr.length(); i++) hi += weightArr.getInt(i);

            // weighted random pick: the first entry whose running weight sum exceeds the random value
            Random random = new Random();
            // rand falls in [0, hi), so each entry wins with probability weight / total.
            int rand = random.nextInt(hi);
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 12), StringDecoder.decrypt(new byte[]{}, 60) + hi);
            Logger.debug(StringDecoder.decrypt(new byte[]{}, 48), StringDecryptKt.decrypt2(new byte[]{}, 242) + rand);

            hi = 0;
            // Example with weights [3, 1, 6] and total 10: rand 0 to 2 selects index 0, rand 3
            // selects index 1 (running sums 3, then 4), and rand 4 to 9 selects index 2.
            for (int i = 0; i < weightArr.length(); i++) {
                hi += weightArr.getInt(i);
                if (rand < hi) {
                    JSONObject adConfig = configArr.getJSONObject(i);
                    int slotId = adConfig.optInt(StringDecoder.decrypt(new byte[]{}, 214), -1);
                    int slotSp = adConfig.optInt(StringDecoder.decrypt(new byte[]{}, 59), -1);
                    Logger.debug(StringDecoder.decrypt(new byte[]{}, 210), StringDecryptKt.decrypt2(new byte[]{}, 143) + slotId);
                    Logger.debug(StringDecoder.decrypt(new byte[]{}, 69), StringDecryptKt.decrypt2(new byte[]{}, 38) + slotSp);

                    Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 49), StringDecryptKt.decrypt2(new byte[]{}, 253) + i);
                    Logger.debug(StringDecoder.decrypt(new byte[]{}, 39), StringDecryptKt.decrypt2(new byte[]{}, 249) + weightArr.getInt(i));

                    return new Pair<Integer, Integer>(slotId, slotSp);
                }
            }
        } catch (Exception e) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 69), StringDecryptKt.decrypt2(new byte[]{}, 108) + e.getMessage(), e);
        }
        // Reached after a caught exception, or if the loop above never finds a running sum greater
        // than rand.
        return new Pair<Integer, Integer>(-1, -1);
    }

}
