/*
 * Callback interface that receives one string value.
 */
package app.config.remote2;

public interface TextListener {
    void onText(String r);
}
