package com.vivo.mobilead.model;

/** What a selection among ad sources came to, for the caller and its reports. */
public class SelectResult {
    public String traceId;
    public String thirdTraceIds;
    public int weightedId = -1;
    public int selectedId = -1;
    public String winnerId;
    public String details;
    public Object payload;
    public String extraMessage;
    public int source;
    public String errorCodes;
}
