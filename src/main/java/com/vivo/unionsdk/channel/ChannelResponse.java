/*
 * Carries the channel check's message and passed flag. isSuccess only means the response code is
 * 0, which is separate from whether the channel passed.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResponse;

/** The server's check of the game's channel. */
public class ChannelResponse extends DataResponse {
    private String message;
    private boolean passed;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isSuccess() {
        return getCode() == 0;
    }
}
