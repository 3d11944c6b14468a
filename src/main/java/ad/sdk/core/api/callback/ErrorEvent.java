package ad.sdk.core.api.callback;

/** A failure told to the host: the kind of event and the failure code. */
public class ErrorEvent {
    public final int type;
    public final int code;

    public ErrorEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
