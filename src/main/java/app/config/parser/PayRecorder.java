package app.config.parser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Remembers handled order numbers per kind, so an order is shipped once. */
public class PayRecorder {
    private static final PayRecorder INSTANCE = new PayRecorder();
    private SharedPreferences prefs;
    public boolean marketPayTypeSelected;

    public static PayRecorder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pay_recorder", Context.MODE_PRIVATE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onMarketPayTypeSelected() {
        marketPayTypeSelected = true;
    }

    public boolean contains(String kind, String orderNo) {
        return prefs != null && prefs.getStringSet(kind, new HashSet<>()).contains(orderNo);
    }

    public void put(String kind, String orderNo) {
        if (prefs == null) {
            return;
        }
        Set<String> orders = new HashSet<>(prefs.getStringSet(kind, new HashSet<>()));
        orders.add(orderNo);
        prefs.edit().putStringSet(kind, orders).apply();
    }
}
