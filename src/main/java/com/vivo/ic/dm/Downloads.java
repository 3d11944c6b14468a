/*
 * Status codes follow HTTP-style ranges: 2xx counts as success and 400–599 as an error. Pending,
 * running and paused sit in the 190s, outside both ranges, so each of them is neither success nor
 * error.
 */
package com.vivo.ic.dm;

import android.net.Uri;

/** The download manager's table: where it is served, its columns, and what a status code means. */
public final class Downloads {

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final int STATUS_PENDING = 191;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_BAD_REQUEST = 400;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;
        public static final int STATUS_BLOCKED_BY_PORTAL = 498;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        /**
         * This is a range test, not a list: 492 and 498 both count, as would any unnamed code from
         * 400 to 599.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status == STATUS_PAUSED_BY_APP;
        }

        /**
         * Paused (193) is not counted as downloading, so a paused download answers false here and
         * true only to isStatusPause.
         */
        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }

    /** The keys of a download's ContentValues and of the table's columns. */
    public static final class Column {
        /**
         * The same strings serve as ContentValues keys and as column names, so the provider's
         * cursor column is found by STATUS.
         */
        public static final String URI = "uri";
        public static final String FILE_NAME_HINT = "hint";
        public static final String STATUS = "status";
    }
}
