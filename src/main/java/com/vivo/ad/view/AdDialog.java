package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.vivo.ad.dialog.AdListAdapter;
import com.vivo.ad.model.AdModel;

/** The ad's information dialog: the ad's entries (its sub-ads) listed in the display mode asked for (source: where it was opened). */
public class AdDialog extends Dialog {
    /** Told when the dialog shows and when it goes. */
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    private final AdModel adModel;
    private final AdListAdapter adapter;

    public AdDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
        adapter = new AdListAdapter(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    public void setDialogListener(final DialogListener listener) {
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void show(int mode) {
        adapter.setItems(adModel == null ? null : adModel.getSubAds(), mode);
        show();
    }
}
