/*
 * Offers static entry points that pass profile, level, payment, bonus, item, page and custom-event
 * calls straight on to the EventDispatcher singleton. Methods that need an Android context take it
 * from the AppSdk instance. Only logEventWithParams changes its input, turning a JSON object
 * string into a string map first. setFirstLaunchEvents sends only the keys of its map.
 */
package com.talmetec;

import android.text.TextUtils;

import com.sdk.events.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.sdk.bridge.AppSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsBridge {
    public static void signInProfileWithType(String userId, String userType) {
        EventDispatcher.getInstance().profileSignIn(userId, userType);
    }

    public static void startLevel(String playerId) {
        EventDispatcher.getInstance().startLevel(playerId);
    }

    public static void recordPayment(double amount, String description, int channel, double currencyType, int eventId) {
        EventDispatcher.getInstance().pay(amount, description, channel, currencyType, eventId);
    }

    public static void recordBonus(double bonusCount, int eventId) {
        EventDispatcher.getInstance().bonus(bonusCount, eventId);
    }

    public static void recordPaymentSimple(double transactionAmount, double price, int quantity) {
        EventDispatcher.getInstance().pay(transactionAmount, price, quantity);
    }

    public static void logEventWithParams(String eventId, String jsonParams) {
        // A null or empty JSON string drops the event entirely instead of sending it with no
        // parameters.
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        // Malformed JSON is not reported to the caller: parseJsonToMap returns an empty or partial
        // map, and the event is still sent with it.
        HashMap<String, String> eventParams = parseJsonToMap(jsonParams);
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), eventId, eventParams);
    }

    public static void finishLevel(String customInfo, String playerLevel) {
        EventDispatcher.getInstance().finishLevel(customInfo, playerLevel);
    }

    public static void recordBonusWithItem(String currencyType, int amount, double transactionAmount, int itemId) {
        EventDispatcher.getInstance().bonus(currencyType, amount, transactionAmount, itemId);
    }

    public static void logEventWithMap(String eventId, HashMap<String, String> eventParams) {
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), eventId, eventParams);
    }

    public static void logEventWithValueMap(String eventId, HashMap<String, String> eventParams, int eventValue) {
        // Works like logEventWithMap, with an extra integer passed through as the event value.
        EventDispatcher.getInstance().eventValue(AppSdk.getInstance().getContext(), eventId, eventParams, eventValue);
    }

    public static void setPlayerLevel(int newLevel) {
        EventDispatcher.getInstance().setPlayerLevel(newLevel);
    }

    public static void logEventWithValue(String eventId, String eventValue) {
        // Sends one string value in place of a parameter map.
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), eventId, eventValue);
    }

    public static void logEvent(String eventName) {
        EventDispatcher.getInstance().event(AppSdk.getInstance().getContext(), eventName);
    }

    public static void profileSignOff() {
        EventDispatcher.getInstance().profileSignOff();
    }

    public static void onPageStart(String pageName) {
        EventDispatcher.getInstance().onPageStart(pageName);
    }

    public static void recordBuy(String itemId, int quantity, double price) {
        EventDispatcher.getInstance().buy(itemId, quantity, price);
    }

    private static HashMap<String, String> parseJsonToMap(String jsonString) {
        // Each top-level key becomes a map entry, and getString turns numbers and booleans into
        // text. For example, {"lvl":3,"ok":true} gives lvl=3 and ok=true, and a nested object or
        // array becomes its JSON text.
        HashMap<String, String> result = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                JSONArray names = json.names();
                // names() is null for an empty object
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        result.put(names.getString(i), json.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void signInProfile(String profileId) {
        EventDispatcher.getInstance().profileSignIn(profileId);
    }

    public static void onPageEnd(String pageName) {
        EventDispatcher.getInstance().onPageEnd(pageName);
    }

    public static void setFirstLaunchEvents(HashMap<String, String> params) {
        // Only the keys are sent as the event list, and the map's values are ignored. The list
        // follows HashMap iteration order, which is unspecified, and a null map throws
        // NullPointerException.
        Set<String> keys = params.keySet();
        ArrayList<String> eventList = new ArrayList<>();
        eventList.addAll(keys);
        EventDispatcher.getInstance().setFirstLaunchEvent(AppSdk.getInstance().getContext(), eventList);
    }

    public static void failLevel(String customInfo, String playerLevel) {
        EventDispatcher.getInstance().failLevel(customInfo, playerLevel);
    }

    public static void recordUse(String itemId, int quantity, double price) {
        EventDispatcher.getInstance().use(itemId, quantity, price);
    }
}
