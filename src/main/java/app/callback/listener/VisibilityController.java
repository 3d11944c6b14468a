/*
 * Contract to set or show visibility and react to configuration changes.
 */
package app.callback.listener;

public interface VisibilityController {
    void setVisible(boolean show);

    void show();

    void onConfigurationChanged();
}
