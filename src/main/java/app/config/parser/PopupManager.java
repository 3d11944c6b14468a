/*
 * checkOrder runs PayServer.queryOrder on the cached pool and posts the answer to the main thread.
 * There it goes to the asking handler, then to each added FlagHandler, then to each TaskCallback.
 * The checking counter tracks checks in flight for isBusy. Kept orders sit in the orders map under
 * this object's lock. Handled order numbers go through PayRecorder, whose puts and lookups do
 * nothing until its init has run.
 */
package app.config.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.tracking.MainThread;
import app.activity.tracking.ThreadPools;
import app.callback.status.FlagHandler;
import app.config.context.SdkRuntime;
import app.config.remote.PromoHelper;
import app.route.model.RouteInfo;
import app.route.model.RouteParams;
import app.route.model.RouteResult;

/**
 * Keeps the orders the pay channels hand over (records by kind, kept through PayRecorder) and
 * checks paid orders with the pay server; each answer goes to the asking handler and to the
 * registered task callbacks.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();
    /**
     * Copy-on-write lists, so a callback can be added while an answer is being delivered without
     * disturbing that loop.
     */
    public final List<TaskCallback> taskCallbacks = new CopyOnWriteArrayList<>();
    public final List<FlagHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Maps each kind to its kept orders; read and changed only inside the synchronized methods.
     */
    public final Map<String, List<RouteParams>> orders = new HashMap<>();
    /**
     * Checks started but not yet answered: raised on the calling thread, lowered on the main
     * thread when the answer arrives.
     */
    public volatile int checking;

    public interface TaskCallback {
        void onTask(RouteResult result, RouteParams order);
    }

    public interface ResultCallback {
        void onResult(PayParams result);
    }

    /** The pay-type choice popup for this order; closing it ends the order as cancelled. */
    public PopupDialog createDialog(final PayParams params, final ResultCallback callback) {
        // Built on the activity in front when there is one, else on the Application.
        final PopupDialog dialog = new PopupDialog(SdkRuntime.getInstance().getContext());
        dialog.setCloseListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                // The callback gets the same params object it was built with, now carrying result
                // code 2.
                params.setResultCode(2);
                callback.onResult(params);
            }
        });
        return dialog;
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void addTaskCallback(TaskCallback callback) {
        // Null and repeated registrations are ignored, so each callback is called once per answer.
        if (callback != null && !taskCallbacks.contains(callback)) {
            taskCallbacks.add(callback);
        }
    }

    public boolean isBusy() {
        return checking > 0;
    }

    public void recordPayResult(String kind, String orderNo) {
        PayRecorder.getInstance().put(kind, orderNo);
    }

    /** True when this order is already on record under the kind, so it needs no server check. */
    public boolean tryConsume(String kind, String orderNo) {
        // Only a lookup; nothing is removed, so the same pair stays true. It is false while
        // PayRecorder has not been initialised.
        return PayRecorder.getInstance().contains(kind, orderNo);
    }

    public void saveValue(String kind, String orderNo) {
        PayRecorder.getInstance().put(kind, orderNo);
    }

    public void checkOrder(final String orderNo, final FlagHandler handler) {
        checking++;
        ThreadPools.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking network query, kept off the main thread.
                final RouteResult result = PayServer.queryOrder(orderNo);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        checking--;
                        // A new RouteParams holding only the order number; task callbacks never
                        // get the kept order from the orders map.
                        RouteParams order = new RouteParams(orderNo);
                        RouteInfo info = new RouteInfo.InfoBuilder().withName(orderNo).withValue(result.getBody()).build();
                        // A null handler, as PayRecorder.onResume passes, skips only this first
                        // step; added handlers and task callbacks still hear the answer.
                        if (handler != null) {
                            handler.handle(result, info);
                        }
                        for (FlagHandler added : handlers) {
                            added.handle(result, info);
                        }
                        for (TaskCallback callback : taskCallbacks) {
                            callback.onTask(result, order);
                        }
                    }
                });
            }
        });
    }

    /** Told each order check's answer. */
    public void addHandler(FlagHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void recordTransNo(String kind, String transNo) {
        PayRecorder.getInstance().put(kind, transNo);
    }

    public void markOrderDone(String kind, String transNo) {
        PayRecorder.getInstance().put(kind, transNo);
    }

    /** Keeps a paid order (order number and the pay app's transaction number) until it is shipped. */
    public synchronized void saveOrder(String kind, RouteParams order) {
        // The list for a kind is made on its first save; an order saved twice is kept twice.
        List<RouteParams> list = orders.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            orders.put(kind, list);
        }
        list.add(order);
    }

    /** The kept order with this order number, or null. */
    public synchronized RouteParams findOrder(String kind, String orderNo) {
        List<RouteParams> list = orders.get(kind);
        if (list != null) {
            for (RouteParams order : list) {
                // Kept orders with no order number never match.
                if (order.getKey() != null && order.getKey().equals(orderNo)) {
                    return order;
                }
            }
        }
        return null;
    }

    public synchronized void removeOrder(String kind, String transNo) {
        List<RouteParams> list = orders.get(kind);
        if (list != null) {
            // Loops over a copy so removing from the list does not break iteration. Every order
            // with a matching transaction number is removed, and a null transNo removes nothing.
            for (RouteParams order : new ArrayList<>(list)) {
                if (transNo != null && transNo.equals(order.getTransNo())) {
                    list.remove(order);
                }
            }
        }
    }

    public void handleRedirect(String redirect, String orderNo) {
        // Opens the link from the front activity; a null or empty redirect does nothing.
        if (redirect != null && !redirect.isEmpty()) {
            PromoHelper.openLink(SdkRuntime.getInstance().getActivity(), redirect);
        }
    }
}
