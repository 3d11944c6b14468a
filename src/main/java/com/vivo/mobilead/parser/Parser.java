package com.vivo.mobilead.parser;

/** Base of the ad SDK's response parsers, with the ids and labels the parsed data is matched against. */
public abstract class Parser {

    /** Ad sources and report values. */
    public static final class AdConstants {
        public static final Integer MAIN_ID = 1;
        public static final Integer KUAISHOU = 3;
        public static final int TYPE_A = 1;
        public static final int TYPE_B = 2;
        public static final int TYPE_C = 3;
        public static final int TYPE_D = 4;
        public static final int VERSION_CODE = 1;
        public static final int REPORT_SOURCE = 1;
        public static final int REPORT_TYPE = 1;
    }

    public static final class AdType {
        /** The source used when the config names none for a position. */
        public static final Integer DEFAULT_TYPE = AdConstants.MAIN_ID;
    }

    public static final class ParseState {
        /** The state of a config that was never parsed. */
        public static final int UNSET = 0;
    }

    public static final class Labels {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }
}
