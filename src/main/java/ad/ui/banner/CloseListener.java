/*
 * Callback an ad view calls when its close is handled.
 */
package ad.ui.banner;

public interface CloseListener {
    void onClose();
}
