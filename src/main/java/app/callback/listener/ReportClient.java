/*
 * Reporting client contract: int-keyed reports and events, and uploads answered through an
 * IntListener. It also covers scope checks, sending a JSON string to a URL with an int result, and
 * fetching JSONObject responses with optional expiry bypass.
 */
package app.callback.listener;

import org.json.JSONObject;

import app.sdk.core.callback.IntListener;

public interface ReportClient {
    void report(int i, String page_start, String s);

    void upload(IntListener intListener, int i, String s, String item_select);

    void onEvent(int i, String s);

    boolean isReady();

    boolean isEnabled(String scope);

    int send(String url, String json);

    boolean check(boolean add_payment_info, String scope, String method);

    void clear();

    JSONObject fetch(String url, boolean ignoreExpire);
}
