package com.vivo.mobilead.model;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ReportData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ad SDK's server config: ad sources, their share per ad position, and load timeouts per ad type. */
public class AdConfig {
    public static long defaultTimeout = 5000L;

    public int state;
    public List<AdItem> adList;
    public HashMap<String, List<ReportData>> positionMap;
    public Map<Integer, Long> timeoutMap;
}
