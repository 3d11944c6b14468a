/*
 * Single-method callback receiving an int; ReportClient.upload takes one.
 */
package app.sdk.core.callback;

public interface IntListener {
    void onInt(int value);
}
