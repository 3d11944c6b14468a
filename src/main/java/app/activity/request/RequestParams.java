package app.activity.request;

/** The state and status codes of one ad request. */
public class RequestParams {
    public int state;
    public int status;

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }
}
