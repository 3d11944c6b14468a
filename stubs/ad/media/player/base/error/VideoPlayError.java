/*
 * Stand-in for the ad SDK's video player library, which is outside the project (a player over native decoders):
 * a view that plays nothing and tells its listener so.
 */
package ad.media.player.base.error;

public class VideoPlayError {
    private final int errorCode;
    private final String errorMsg;

    public VideoPlayError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
