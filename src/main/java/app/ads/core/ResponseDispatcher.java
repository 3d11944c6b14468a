/*
 * Holds one shared dispatcher that forwards a success flag to whichever listener was set last.
 */
package app.ads.core;

import static ad.util.text.StringDecryptKt.decrypt2;

public class ResponseDispatcher {

    public static ResponseDispatcher instance;
    public ResponseListener listener;
    public ResponseDispatcher() {
        decrypt2(new byte[]{}, 180);
        listener = null;
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must be called first; with no listener this throws NullPointerException.
     */
    public void dispatchResponse(boolean success) {
        listener.onResponse(success);
    }

    /**
     * 监听接口
     *
     */
    public interface ResponseListener {

        public void onResponse(boolean success);
    }
}
