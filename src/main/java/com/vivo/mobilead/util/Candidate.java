/*
 * Holds one ad source's outcome. The id and validity are fixed when it is built, and the other
 * fields are set through setters that return this, so they chain, as in new Candidate(3,
 * true).setPayload(ad).setSource(1). Fields that are never set stay null or 0.
 */
package com.vivo.mobilead.util;

/** One ad source's outcome for a selection: its id, whether it has an ad, and what came with it. */
public class Candidate {
    private final Integer id;
    private final boolean valid;
    private Object payload;
    /**
     * Null until setPreferIds is called; the array is stored as given.
     */
    private int[] preferIds;
    private String extraMessage;
    private int source;
    private String traceId;
    private String errorMessage;
    private int errorCode;

    public Candidate(Integer id, boolean valid) {
        this.id = id;
        this.valid = valid;
    }

    public Integer getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }

    public Object getPayload() {
        return payload;
    }

    public Candidate setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public int[] getPreferIds() {
        return preferIds;
    }

    public Candidate setPreferIds(int[] preferIds) {
        this.preferIds = preferIds;
        return this;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public Candidate setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
        return this;
    }

    public int getSource() {
        return source;
    }

    public Candidate setSource(int source) {
        this.source = source;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public Candidate setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets code and message together; until it is called the code is 0 and the message is null.
     */
    public Candidate setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        return this;
    }
}
