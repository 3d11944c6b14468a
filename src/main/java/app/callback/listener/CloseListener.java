/*
 * Single-method callback invoked on close; it carries no arguments.
 */
package app.callback.listener;

public interface CloseListener {
    void onClose();
}
