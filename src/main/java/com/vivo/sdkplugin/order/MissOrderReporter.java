/*
 * Tracks and reports payment orders that the host app has not yet finished. Order data comes
 * either as a JSON string passed to handleMissOrders or from the server through requestOrderData,
 * whose parser hands the order array to handleMissOrders. That method turns each order into an
 * OrderResultInfo, logs a report event, stores the transaction numbers in pendingTransNos and then
 * passes the orders to the event handler. Later, containsPendingTransNo checks incoming numbers
 * against that cache, while sendCompleteOrder and reportMissOrders send a joined list of numbers
 * out through a command client or an HTTP request.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderReporter {

    private Context context;
    private MissOrderEventHandler eventHandler;
    /**
     * Transaction numbers from the last batch that handleMissOrders accepted. Each cache call
     * replaces the whole list instead of adding to it.
     */
    private final List<String> pendingTransNos = new ArrayList<>();

    public MissOrderReporter(Context context, MissOrderEventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    // Joins at most the first 100 non-empty entries with a separator.
    private String buildParamString(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // The cap counts list positions, not kept entries. Empty strings among the first 100 still
        // use up a slot, so a list of 150 entries never looks past index 99.
        int count = Math.min(transNos.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                if (sb.length() > 0) {
                    // A separator goes only between kept entries, so there is never a leading one.
                    // When every entry is empty the result is "", which the callers treat as
                    // nothing to send.
                    sb.append(StringDecoder.decode(new byte[]{}, 15));
                }
                sb.append(transNos.get(i));
            }
        }
        return sb.toString();
    }

    public boolean containsPendingTransNo(List<String> transNos) {
        if (pendingTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            // The result is true when the two lists share at least one element. For example,
            // pending [A, B] and query [B, C] give true.
            return !Collections.disjoint(transNos, pendingTransNos);
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 212), e);
            return false;
        }
    }

    /**
     * Does nothing for a null or empty list, or when every entry is empty, because
     * buildParamString then yields null or "".
     */
    public void sendCompleteOrder(List<String> transNos) {
        String paramsString = buildParamString(transNos);
        if (TextUtils.isEmpty(paramsString)) {
            return;
        }
        SendCompleteOrderCommand command = new SendCompleteOrderCommand();
        command.setParams(paramsString);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * A null list leaves the previous cache as it was. An empty list clears it.
     */
    public void cacheTransNos(List<String> transNos) {
        if (transNos == null) {
            return;
        }
        try {
            pendingTransNos.clear();
            pendingTransNos.addAll(transNos);
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 238), e);
        }
    }

    /**
     * Builds a form of device, app and account fields plus the joined transaction numbers, then
     * posts it. Both callbacks only log, and the parser returns an empty response, so the caller
     * gets no result.
     */
    public void reportMissOrders(List<String> transNos, String cpExt) {
        String paramsString = buildParamString(transNos);
        if (TextUtils.isEmpty(paramsString)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Identifiers come first. Any later put that uses the same key overwrites what
        // fillIdentifiers stored.
        DeviceInfoReporter.fillIdentifiers(params, this.context);
        String version = Helpers.formatPackageVersion(this.context);
        params.put(StringDecoder.decode(new byte[]{}, 4), version);
        params.put(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 130));
        String packageName = this.context.getPackageName();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 196), packageName);
        // The device IMEI is added only below Android 10 (API 29). On newer systems this key is
        // absent from the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(this.context);
            params.put(StringDecoder.decode(new byte[]{}, 189), imei);
        }
        String productName = Device.getProductName();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 221), productName);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 46), paramsString);
        // The account id comes from the cookie for the account URL. When no cookie info is parsed,
        // the field is left out.
        PluginInfo info = CookieHelper.parseOrderCookie(Constants.ACCOUNT_URL);
        if (info != null) {
            String id = info.getId();
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 5), id);
        }
        // cpExt is stored as given, even when null, because HashMap accepts null values.
        params.put(StringDecoder.decode(new byte[]{}, 70), cpExt);
        DataLoader.request(Constants.URL_REPORT_MISS_ORDER, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 229), StringDecryptKt.decrypt2(new byte[]{}, 22));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 185), StringDecryptKt.decrypt2(new byte[]{}, 38));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject data) {
                return new DataResponse();
            }
        });
    }

    /**
     * Asks the command server for orders tagged with this app's package name. Any reply is handled
     * outside this class.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Queries the server for missed orders tied to transNo. The request carries nearly the same
     * fields as reportMissOrders, but the account id comes from the logged-in user rather than
     * from a cookie.
     */
    public void requestOrderData(String appId, String transNo) {
        HashMap<String, String> params = new HashMap<>();
        DeviceInfoReporter.fillIdentifiers(params, this.context);
        String version = Helpers.formatPackageVersion(this.context);
        params.put(StringDecoder.decode(new byte[]{}, 24), version);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 112), StringDecryptKt.decrypt2(new byte[]{}, 232));
        String pkn = this.context.getPackageName();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 14), pkn);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(this.context);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 153), imei);
        }
        String productName = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 197), productName);
        PluginInfo loginInfo = LoginManager.getInstance().getUserInfo();
        if (loginInfo != null) {
            String ovi = loginInfo.getId();
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 0), ovi);
        }
        params.put(StringDecoder.decode(new byte[]{}, 254), transNo);
        DataLoader.request(Constants.URL_QUERY_MISS_ORDER, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 93));
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(StringDecryptKt.decrypt2(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 233));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject data) throws JSONException {
                // getJSONArray throws JSONException when the key is missing, so a response without
                // the array fails inside the parser.
                JSONArray orderArr = data.getJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 200));
                if (orderArr == null) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 148));
                    return null;
                }
                // The orders are handled during parsing, before any load callback runs. The parser
                // then returns null in both branches.
                MissOrderReporter.this.handleMissOrders(orderArr.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing when the string is empty or no event handler is set.
     */
    public void handleMissOrders(String orderDataStr) {
        if (!TextUtils.isEmpty(orderDataStr) && this.eventHandler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<>();
                List<String> transNoList = new ArrayList<>();
                JSONArray orderArr = new JSONArray(orderDataStr);
                StringBuilder param3Sb = new StringBuilder();
                for (int i = 0; i < orderArr.length(); i++) {
                    JSONObject orderObj = (JSONObject) orderArr.get(i);
                    // getString throws when either field is missing. The catch below then abandons
                    // the whole batch, so no report is made, nothing is cached and the handler is
                    // not called.
                    OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(orderObj.getString(StringDecryptKt.decrypt2(new byte[]{}, 54))).transNo(orderObj.getString(StringDecoder.decode(new byte[]{}, 87))).build();
                    orders.add(info);
                    transNoList.add(info.getTransNo());
                    // A third field from each order is collected into one string for the report
                    // event, with a separator between entries but none after the last.
                    param3Sb.append(orderObj.getString(StringDecoder.decode(new byte[]{}, 228)));
                    if (i < orderArr.length() - 1) {
                        param3Sb.append(StringDecryptKt.decrypt2(new byte[]{}, 180));
                    }
                }
                // An empty JSON array ends here, so the cache keeps its earlier contents and the
                // handler is not called.
                if (orders.isEmpty()) {
                    return;
                }
                ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 93), new String[]{param3Sb.toString()});
                // Caching happens before the handler runs, so containsPendingTransNo already
                // matches these numbers while the orders are being processed.
                cacheTransNos(transNoList);
                this.eventHandler.process(orders);
            } catch (JSONException e) {
                String msg = e.getMessage();
                LOG.e(StringDecoder.decode(new byte[]{}, 31), msg);
            }
        }
    }
}
