/*
 * Picks which ad entries to use for an ad position from the config held by ConfigManager, and
 * reads ad names and load timeouts from the same config. selectAdsByPosition makes a weighted
 * random draw over the position's entries, then falls back in steps so that it never returns an
 * empty map. hasValidAd builds on that draw. getAdNameMap and getTimeoutByType read the config
 * directly and fall back to defaults when it is missing.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import ad.util.text.StringDecryptKt;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.Parser;

public class AdConfigUtil {


    /**
     * 获取广告数据对象
     *
     * @param positionId 广告位id
     */
    public static HashMap<Integer, ReportData> selectAdsByPosition(String positionId) {
        // The config is fetched again on each call, so each draw reflects the config ConfigManager
        // holds at that moment.
        AdConfig mAdConfig = ConfigManager.getInstance().getConfig();
        HashMap<Integer, ReportData> cacheAdList = new HashMap<Integer, ReportData>();
        // A missing or UNSET config skips straight to the synthesized default entry at the end.
        if (mAdConfig != null && mAdConfig.state != Parser.ParseState.UNSET) {
            try{
                if (mAdConfig.adList != null && mAdConfig.adList.size() > 0 && mAdConfig.positionMap != null) {
                    HashMap<String, List<ReportData>> positionMap = mAdConfig.positionMap;
                    Random random = new Random();
                    List<ReportData> list = positionMap.get(positionId);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ReportData reportData = list.get(i);
                            // Entries with a non-positive ratio or speed never take part in the
                            // draw.
                            if (reportData.ratio > 0 && reportData.speed > 0) {
                                int r = random.nextInt(100);
                                // r runs from 0 to 99 and passes when r <= ratio*100. With ratio
                                // 0.3 that is 31 of 100 values, and with ratio 1 it always passes.
                                // Entries of the same type overwrite each other, so the last one
                                // that passes wins.
                                if (r <= (int) (reportData.ratio * 100)) {
                                    cacheAdList.put(reportData.type, reportData);
                                }
                            }
                        }
                        // If no entry passes the draw, the first entry of the default type is
                        // used.
                        if(cacheAdList.isEmpty()){
                            for(ReportData reportData: list) {
                                if (reportData.type == Parser.AdType.DEFAULT_TYPE.intValue()){
                                    cacheAdList.put(reportData.type, reportData);
                                    break;
                                }
                            }

                        }
                        // If there is still nothing, the position's first entry is used whatever
                        // its type.
                        if (cacheAdList.isEmpty()){
                            ReportData reportData = list.get(0);
                            cacheAdList.put(reportData.type, reportData);
                        }
                    }
                }
            }catch (Exception e){
                String msg = "" + e.getMessage();
                Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 117), msg);
            }
        }
        // This also covers a missing config, an unknown position or an exception. It yields one
        // default-type entry with ratio and speed 1 whose url carries the position id.
        if (cacheAdList.isEmpty()) {
            ReportData reportData = new ReportData();
            reportData.type = Parser.AdType.DEFAULT_TYPE;
            reportData.ratio = 1;
            reportData.speed = 1;
            reportData.url = positionId;
            cacheAdList.put(reportData.type, reportData);
        }
        return cacheAdList;
    }

    /**
     * 是否有可用的广告
     */
    public static boolean hasValidAd(String positionId){
        // selectAdsByPosition never returns an empty map, so the result depends only on isSuccess
        // of the chosen entries.
        HashMap<Integer, ReportData> map = selectAdsByPosition(positionId);
        if(!map.isEmpty()){
            for(ReportData data: map.values()){
                if(data != null && data.isSuccess()){
                    return true;
                }
            }
        }
        return false;
    }


    public static HashMap<Integer, String> getAdNameMap() {
        AdConfig mAdConfig = ConfigManager.getInstance().getConfig();
        HashMap<Integer, String> adNameMap = new HashMap<Integer, String>();
        if (mAdConfig != null && mAdConfig.state != Parser.ParseState.UNSET) {
            // When several items share a type, the later item's name overwrites the earlier one.
            for (AdItem item : mAdConfig.adList) {
                adNameMap.put(item.getType(), item.getName());
            }
        }
        return adNameMap;
    }

    /**
     * Order of lookup: a timeout configured for the type, then fixed values for some types, then
     * AdConfig.defaultTimeout.
     */
    public static Long getTimeoutByType(int adType) {
        AdConfig mAdConfig = ConfigManager.getInstance().getConfig();
        long timeout = AdConfig.defaultTimeout;
        if (mAdConfig != null) {
            if (mAdConfig.timeoutMap != null) {
                Long tmpTimout =  mAdConfig.timeoutMap.get(adType);
                // The fixed values apply only when a timeout map exists but lacks the type. With
                // no map at all, the default is always used. For example, type 2 missing from the
                // map gives 1500, and type 7 missing gives the default.
                if(tmpTimout == null){
                    if(adType == 2){
                        timeout = 1500L;
                    }else if(adType == 9
                            || adType == 3
                            || adType == 4
                            || adType == 5){
                        timeout = 3000L;
                    }
                }else{
                    timeout = tmpTimout;
                }
            }
        }
        return timeout;
    }
}
