/*
 * Turns a template widget into an ad-click source and an accelerometer reader. The constructor
 * installs a plain View as the native view; its touch listener reports each finger lift to the
 * RewardAdView listener with raw and local coordinates and the action parameter. bind stores the
 * ad and anchor, registers the sensor through resume, then calls onStart. pause and stop
 * unregister the sensor.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.RewardAdView;

/**
 * The interactive widget of a reward-ad template: a tap on it is an ad click handed to its listener with the
 * touch position and its action parameter; while running it follows the accelerometer, whose last values it keeps.
 */
public class ControlView extends NativeViewBase implements SensorEventListener {
    private final View view;
    private RewardAdView listener;
    private AdModel adModel;
    private ViewBase anchorView;
    private boolean running;
    private double sensorX;
    private double sensorY;
    private double sensorZ;

    public ControlView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        view = new View(context.forViewConstruction());
        __mNative = view;
        // Returning true consumes every touch, so the view gets no ordinary click events. Only
        // ACTION_UP reports, with float positions cast to int.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onClick(ControlView.this, false, getActionParam(), (int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY());
            }
            return true;
        });
    }

    /** The widget's item: its template name. */
    public String getItemId() {
        return getName();
    }

    public void setListener(RewardAdView listener) {
        this.listener = listener;
    }

    public void bind(AdModel adModel, ViewBase anchorView) {
        this.adModel = adModel;
        this.anchorView = anchorView;
        // resume runs before onStart, so the accelerometer is already registered when the listener
        // hears the start.
        resume();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void resume() {
        SensorManager manager = sensorManager();
        // The running flag prevents a second registration. It becomes true even with no sensor
        // manager or accelerometer, so a later resume will not retry until pause clears it.
        if (!running && manager != null) {
            Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        running = true;
    }

    public void pause() {
        SensorManager manager = sensorManager();
        if (manager != null) {
            // Removes this listener from every sensor, even when nothing was registered.
            manager.unregisterListener(this);
        }
        running = false;
    }

    public void stop() {
        pause();
    }

    private SensorManager sensorManager() {
        return (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event overwrites the x, y and z acceleration. The values stay 0 until the first
        // event and keep the last reading after pause.
        sensorX = event.values[0];
        sensorY = event.values[1];
        sensorZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public double getSensorX() {
        return sensorX;
    }

    public double getSensorY() {
        return sensorY;
    }

    public double getSensorZ() {
        return sensorZ;
    }
}
