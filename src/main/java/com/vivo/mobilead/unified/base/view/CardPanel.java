/*
 * Builds the early-exit card as a vertical column (title, action button, resume, close) and hands
 * each click to dispatchAction, which dismisses the dialog before the listener hears the code.
 * Touches on the title and the action button record raw screen coordinates, so their clicks carry
 * where the finger landed in a PanelItem. bind fills the title and button text from the ad.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.panel.AdPanel;
import com.vivo.mobilead.unified.base.view.panel.item.PanelItem;

/**
 * The card shown when a reward video is left early: the ad's title (a click on it is 505), its button (503),
 * go on watching (502) and close (501).
 */
public class CardPanel extends AdPanel<AdModel> {
    protected final TextView titleView;
    /**
     * The last raw touch point on the title or the action button, overwritten by each touch and
     * read when the click fires.
     */
    private int touchX;
    private int touchY;

    public CardPanel(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        layout.addView(titleView);
        Button actionButton = new Button(context);
        layout.addView(actionButton);
        Button resumeButton = new Button(context);
        resumeButton.setText(android.R.string.ok);
        layout.addView(resumeButton);
        Button closeButton = new Button(context);
        closeButton.setText(android.R.string.cancel);
        layout.addView(closeButton);
        setContentView(layout);
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // Returning false leaves the touch unconsumed, so the view still performs its
                // click and the click listener below runs.
                return false;
            }
        };
        titleView.setOnTouchListener(touchListener);
        actionButton.setOnTouchListener(touchListener);
        titleView.setOnClickListener(v -> dispatchAction(505, new PanelItem(touchX, touchY)));
        actionButton.setOnClickListener(v -> dispatchAction(503, new PanelItem(touchX, touchY)));
        // Resume and close pass no item, so the listener gets null for 502 and 501.
        resumeButton.setOnClickListener(v -> dispatchAction(502, null));
        closeButton.setOnClickListener(v -> dispatchAction(501, null));
        this.actionButton = actionButton;
    }

    private final Button actionButton;

    @Override
    public void bind(AdModel item) {
        // A null item leaves the earlier texts in place.
        if (item != null) {
            titleView.setText(item.getTitle());
            actionButton.setText(item.getButtonText());
        }
    }
}
