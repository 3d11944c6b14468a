/*
 * Queries a time server over UDP through Apache Commons Net, once per requestTime call. On success
 * it stores the local clock's offset from the server, the corrected wall-clock time and the
 * elapsed-realtime reading taken with it. Failures happen before any field is assigned, so the
 * getters keep the last successful values, or 0 before any success.
 */
package com.sztz.agh.xxy.wqe;

import android.os.SystemClock;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;

/** SNTP client: asks a time server for the time and keeps the answer with the local clock's reading then. */
public class SntpClient {
    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String host, int timeout) {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(timeout);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            info.computeDetails();
            Long offset = info.getOffset();
            clockOffset = offset == null ? 0 : offset;
            // Example: a local clock of 1,000,000 ms and an offset of 250 give ntpTime 1,000,250,
            // paired with the elapsedRealtime read right after.
            ntpTime = System.currentTimeMillis() + clockOffset;
            ntpTimeReference = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            client.close();
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }
}
