package lib.sdk.callback;

/** The answer of a social plugin (login, user info, share...). */
public interface ResultCallback {

    void onResult(CallbackResult result);
}
