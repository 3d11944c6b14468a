package app.config.parser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers handled order numbers per kind, so an order is shipped once; after a market pay (the pay
 * app takes over) the order is checked with the pay server when the game comes back.
 */
public class PayRecorder {
    private static final PayRecorder INSTANCE = new PayRecorder();
    private SharedPreferences prefs;
    public boolean marketPayTypeSelected;
    /** The order last handed to a pay channel. */
    public String orderNo;

    public static PayRecorder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pay_recorder", Context.MODE_PRIVATE);
    }

    /** Back from the pay app: the order is checked, and a paid one goes to the channels' order checks. */
    public void onResume() {
        if (marketPayTypeSelected) {
            marketPayTypeSelected = false;
            PopupManager.getInstance().checkOrder(orderNo, null);
        }
    }

    /** Leaving for the pay app needs nothing kept beyond the order and the flag. */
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
