package com.vivo.mobilead.player;

/** What a played video's preload report names: the ad, its position and request, and how the play ended. */
public class ReportParams {
    public String adId;
    public String positionId;
    public String requestId;
    public String materialId;
    public String source;
    public String subSource;
    public int adType;
    public String extra;
    public int playStatus;
}
