package lib.sdk.callback;

/** Told the results of launching an app or a mini program through a social plugin. */
public interface ByteStringCodec {

    void onLaunchAppResult(String reqId, int errCode, String errMsg, String extraData);

    void onLaunchMiniProgramResult(int code, String msg, String ext);
}
