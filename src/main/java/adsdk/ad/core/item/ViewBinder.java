package adsdk.ad.core.item;

import android.view.View;

import java.util.HashMap;

/** The root view of an ad layout and the ids of its parts, by role, for the ad SDK to watch. */
public class ViewBinder {
    public final View view;
    public final HashMap<String, Integer> ids = new HashMap<>();

    public ViewBinder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Builds a binder: each call names the view id of one part. */
    public static class AdWrapperHandle {
        private final ViewBinder binder;

        public AdWrapperHandle(View root) {
            binder = new ViewBinder(root);
        }

        private void bind(String role, int id) {
            binder.ids.put(role, id);
        }

        public void bindMedia(int id) {
            bind("media", id);
        }

        public void setMediaId(int id) {
            bindMedia(id);
        }

        public void bindImage(int id) {
            bindMedia(id);
        }

        public void bindImageGroup(int id) {
            bindMedia(id);
        }

        public void bindContainer(int id) {
            bindMedia(id);
        }

        public void bindContent(int id) {
            bindMedia(id);
        }

        public void bindButtonRow(int id) {
            bind("labels", id);
        }

        public void setAdLabelId(int id) {
            bindButtonRow(id);
        }

        public void bindRow(int id) {
            bindButtonRow(id);
        }

        public void bindButtonBar(int id) {
            bindButtonRow(id);
        }

        public void bindButtons(int id) {
            bindButtonRow(id);
        }

        public void bindButton(int id) {
            bind("action", id);
        }

        public void bindActionButton(int id) {
            bindButton(id);
        }

        public void setCallToActionId(int id) {
            bindButton(id);
        }

        public void bindTitle(int id) {
            bind("title", id);
        }

        public void setTitleId(int id) {
            bindTitle(id);
        }

        public void bindDesc(int id) {
            bind("desc", id);
        }

        public void setDescId(int id) {
            bindDesc(id);
        }

        public void bindText(int id) {
            bindDesc(id);
        }

        public void bindIcon(int id) {
            bind("icon", id);
        }

        public ViewBinder getBinder() {
            return binder;
        }

        public ViewBinder getParam() {
            return binder;
        }
    }
}
