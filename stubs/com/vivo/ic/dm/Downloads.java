package com.vivo.ic.dm;

import android.net.Uri;

/**
 * Stand-in for the download library's provider contract (outside library, not rebuilt): the
 * download table's address and the meaning of its status codes (1xx waiting or running, 193-196
 * paused, 2xx done, 4xx/5xx failed).
 */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
