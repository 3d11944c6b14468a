package com.vivo.mobilead.util;

/** How an attempt to open an ad's target went: success unless set otherwise, else a code and its message. */
public class AdResult {
    public boolean success = true;
    public int code;
    public String message;
}
