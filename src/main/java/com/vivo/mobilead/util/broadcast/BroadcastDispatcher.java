/*
 * Routes one broadcast action to listeners grouped by tag, matching each incoming EventMessage's
 * payload against the tag. ensureRegistered registers a single Receiver on the AdManager context
 * once a tag has listeners, so addListener must come first. While ActivityTracker reports paused,
 * messages go into pending, one per payload, and are replayed on resume. Removing the last
 * listener calls release, which unregisters, clears state and drops the singleton, so the next
 * getInstance builds a new dispatcher.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;

public class BroadcastDispatcher {

    private static volatile BroadcastDispatcher instance;
    /**
     * Acts as a registered flag in the range 0..1: registerReceiver returns early at 1 and release
     * returns early at 0, so repeated calls register or unregister at most once.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Passes only intents whose action equals the decoded string on to the listener, wrapped as an
     * EventMessage; null intents and other actions are dropped.
     */
    public static class Receiver extends BroadcastReceiver {

        private BroadcastListener listener;

        public Receiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecoder.decode(new byte[]{}, 208).equals(action)) {
                    if (listener != null) {
                        EventMessage eventMessage = new EventMessage(intent);
                        listener.onEvent(eventMessage);
                    }
                }
            }
        }
    }

    private Receiver receiver;
    /**
     * Maps tag to listeners. CopyOnWriteArrayList lets the receiver iterate a list while listeners
     * are added or removed elsewhere.
     */
    private Map<String, List<BroadcastListener>> listeners = new ConcurrentHashMap<>();

    private BroadcastDispatcher() {
    }

    // Messages received while paused, keyed by payload, delivered on resume
    private Map<String, EventMessage> pending;

    /**
     * Returns at once when nothing is registered. Nulling instance makes later getInstance calls
     * build a new dispatcher, while callers still holding this one see empty maps.
     */
    private void release() {
        if (refCount.get() == 0) return;
        refCount.decrementAndGet();
        if (receiver != null && AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pending != null) {
            pending.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    public static BroadcastDispatcher getInstance() {
        if (instance == null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * An empty tag or a null listener is ignored. Duplicates are kept: the same listener added
     * twice under one tag sits in the list twice.
     */
    public void addListener(String tag, BroadcastListener listener) {
        if (!TextUtils.isEmpty(tag) && listener != null) {
            if (listeners != null) {
                if (!listeners.containsKey(tag)) {
                    List<BroadcastListener> list = new CopyOnWriteArrayList<>();
                    list.add(listener);
                    listeners.put(tag, list);
                } else {
                    List<BroadcastListener> list = listeners.get(tag);
                    if (list != null) {
                        list.add(listener);
                    }
                }
            }
        }
    }

    /**
     * Matches by identity (==), not by equals.
     */
    public boolean hasListener(String tag, BroadcastListener listener) {
        if (!TextUtils.isEmpty(tag) && listener != null) {
            if (listeners == null) return false;
            List<BroadcastListener> list = listeners.get(tag);
            if (list != null && list.size() > 0) {
                for (BroadcastListener mlistener : list) {
                    if (mlistener == listener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes one occurrence from each tag's list that holds the listener. A list left empty drops
     * its tag, and release runs when no tags remain. Removing during iteration is allowed because
     * ConcurrentHashMap iterators are weakly consistent.
     */
    public void removeListener(BroadcastListener listener) {
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                    if (entry != null) {
                        List<BroadcastListener> list = entry.getValue();
                        if (list != null && list.size() > 0) {
                            if (list.contains(listener)) {
                                list.remove(listener);
                                if (list.size() == 0) {
                                    listeners.remove(entry.getKey());
                                    if (listeners.size() == 0) {
                                        release();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every listener under the tag at once, and releases when no tags remain.
     */
    public void removeListeners(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (listeners != null) {
                if (listeners.containsKey(tag)) {
                    listeners.remove(tag);
                    if (listeners.size() == 0) {
                        release();
                    }
                }
            }
        }
    }

    /**
     * Registers only when the tag already has listeners.
     */
    public void ensureRegistered(String tag) {
        if (!TextUtils.isEmpty(tag) && listeners != null && listeners.containsKey(tag)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Stops a second call from registering the same receiver again.
        if (refCount.get() == 1) return;
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 22));
        // The receiver is built once per dispatcher; a dispatcher created after release starts
        // with none.
        if (receiver == null) {
            receiver = new Receiver(new BroadcastListener() {
                @Override
                public void onEvent(EventMessage s) {
                    // A message whose payload equals a tag goes at once to every listener under
                    // that tag. While paused, it replaces any earlier pending message for that
                    // payload, so only the latest code per payload is kept.
                    if (listeners != null && s != null && !TextUtils.isEmpty(s.getPayload())) {
                        for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                            if (entry != null && s.getPayload().equals(entry.getKey())) {
                                if (!ActivityTracker.getInstance().isPaused()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (BroadcastListener listener : entry.getValue()) {
                                            if (listener != null) {
                                                listener.onEvent(s);
                                            }
                                        }
                                    }
                                } else {
                                    if (pending == null) {
                                        pending = new ConcurrentHashMap<>();
                                    }
                                    pending.put(s.getPayload(), s);
                                }
                            }
                        }
                    }
                }
            });
        }
        // With a null context nothing is registered, yet refCount already reads 1, so later
        // registerReceiver calls return early.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // The overload that takes flags exists from API 26, so older versions use the
            // two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, 4); // Context.RECEIVER_NOT_EXPORTED
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        // Replaces the tracker's listener on each registration. onPaused has nothing to do because
        // the paused state is read through isPaused() when a message arrives.
        ActivityTracker.getInstance().setListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onPaused() {

            }

            @Override
            public void onResumed() {
                // Example: if code 3 is stored for payload "x", each listener under tag "x"
                // receives codes 1, 2 and then 3. A stored code outside 1..3 is delivered to no
                // one but is still removed. Entries whose tag has no listeners stay pending.
                if (pending != null) {
                    for (Map.Entry<String, EventMessage> entry : pending.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                            for (BroadcastListener listener : listeners.get(entry.getKey())) {
                                EventMessage s = entry.getValue();
                                String tag = entry.getKey();
                                if (listener != null && s != null && !TextUtils.isEmpty(tag)) {
                                    // Replay the lower codes before the stored message
                                    switch (s.getCode()) {
                                        case 1:
                                            listener.onEvent(s);
                                            break;
                                        case 2:
                                            listener.onEvent(new EventMessage(1, s.getPayload()));
                                            listener.onEvent(s);
                                            break;
                                        case 3:
                                            listener.onEvent(new EventMessage(1, s.getPayload()));
                                            listener.onEvent(new EventMessage(2, s.getPayload()));
                                            listener.onEvent(s);
                                            break;
                                    }
                                    if (pending != null) {
                                        pending.remove(tag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
