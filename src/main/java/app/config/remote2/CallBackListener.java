/*
 * Callback interface that receives two string values in one call.
 */
package app.config.remote2;

public interface CallBackListener {
    void onCallBack(String n, String r);
}
