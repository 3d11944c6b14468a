package com.sztz.agh.xxy.wqe.xxx;

public class Utils {

    /** The current time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
