package app.callback.listener;

public interface VisibilityController {
    void hide();

    void setVisible(boolean show);

    void show();

    void onConfigurationChanged();
}
