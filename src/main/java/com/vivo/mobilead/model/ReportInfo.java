package com.vivo.mobilead.model;

/** What a report is about. */
public class ReportInfo {

    public enum Type {
        JS_TRACK
    }
}
