/*
 * Sets a freshly generated id as the ad source when the bid info passes one of three checks, in
 * order. The checks are a nonzero dislike mode or countdown, a first material with play length
 * over 10, and image mode 1.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;

import java.util.List;
import java.util.UUID;

import ad.util.text.StringDecoder;

public class AdIdHelper {
    public static String generateId() {
        // Every occurrence of the decoded string is stripped from the random UUID text.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{0x0B}, 38), "");
    }
    
    public static void fillIds(AdModel ad) {
        if (ad == null || ad.getBidInfo() == null) return;
        AdDetail dto = ad.getBidInfo();
        int dl = dto.getDislikeMode();
        int ct = dto.getCountdownSecs();
        // This check overwrites any existing ad source; the two later checks fill it only while it
        // is still empty.
        if (dl != 0 || ct != 0) {
            ad.setAdSource(generateId());
        }
        if (TextUtils.isEmpty(ad.getAdSource())) {
            List<AdMaterial> ms = ad.getBidInfo().getSizeList();
            if (ms != null && ms.size() > 0) {
                AdMaterial m = ms.get(0);
                if (m != null) {
                    int pl = m.getPlayLength();
                    // Example: a play length of 10 does not qualify, and 11 does.
                    if (pl > 10) {
                        ad.setAdSource(generateId());
                    }
                }
            }
        }
        if (TextUtils.isEmpty(ad.getAdSource())) {
            if (dto.getImageMode() == 1) {
                ad.setAdSource(generateId());
            }
        }
    }
    
    /**
     * A null or empty list is ignored; null entries are skipped inside fillIds.
     */
    public static void fillIdsForAll(List<AdModel> ads) {
        if (ads == null || ads.isEmpty()) return;
        for (AdModel ad : ads) {
            fillIds(ad);
        }
    }
}
