package lib.sdk.callback;

/** Told the social app id once it is known. */
public interface WxConfigCallback {

    void onResult(String appid);
}
