/*
 * Callback interface that is notified with one string value.
 */
package app.config.remote2;

public interface DoneListener {
    void onDone(String n);
}
