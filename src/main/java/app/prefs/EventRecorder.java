/*
 * Records analytics events as persistent counters and can forward them to a listener. recordEvent
 * logs every call but acts only when the event name equals one fixed string and the data map is
 * non-null. It then bumps a per-type counter and, if the map holds a usable value, a per-type
 * value counter, both stored in KvStore under a prefix plus the type. Forwarding also needs the
 * name in watchedEvents and a listener, set through setWatchedEvents and setListener. All state
 * lives in a lazily created static singleton.
 */
package app.prefs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ad.util.log.KvStore;
import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 事件记录器
 * <p>
 * 负责记录和统计事件:
 * 1. 计数统计：按事件类型统计出现次数
 * 2. 值统计：统计带有有效值的事件出现次数
 * 3. 监听器：只有在监听列表中的事件才会通知监听器
 */
public class EventRecorder {

    /**
     * Holds the singleton; getInstance creates it on first use.
     */
    public static EventRecorder instance;
    public PrefsStore.MapWriter listener;  // 监听器，用于监听事件
    public ArrayList<String> watchedEvents;  // 需要监听的事件 Key 列表（为空则不触发监听）

    /**
     * 获取单例实例
     */
    public static EventRecorder getInstance() {
        if (instance == null) {
            instance = new EventRecorder();
        }
        return instance;
    }

    /**
     * 记录事件（主方法）
     *
     * @param eventName 事件名称（类型）
     * @param eventValue 事件数据
     */
    public void recordEvent(String eventName, HashMap<String, String> eventValue) {
        String message = StringDecoder.decrypt2(new byte[]{}, 250) + eventName
                + StringDecryptKt.decrypt2(new byte[]{}, 115)
                + eventValue;
        Logger.d(StringDecoder.decrypt2(new byte[]{}, 47), message);

        // Because the name must equal this fixed string, the listener check below only fires when
        // watchedEvents also contains that same string.
        if (StringDecryptKt.decrypt2(new byte[]{}, 189).equals(eventName) && eventValue != null) {
            incrementCounter(eventValue);
            incrementValueCounter(eventValue);
            //如果watchedEvents不为空,且事件存在于watchedEvents中,且监听器不为空,则把事件的key和value交给监听器
            if (watchedEvents != null && watchedEvents.contains(eventName) && listener != null) {
                listener.writeMap(eventName, eventValue);
            }
        }
    }

    /**
     * 设置监听器
     * 用于监听特定事件（需要先通过 setWatchedEvents 设置要监听的事件）
     *
     * @param listener 监听器，接收事件 Key 和 value
     */
    public void setListener(PrefsStore.MapWriter listener) {
        String message = StringDecoder.decrypt2(new byte[]{}, 142) + listener;
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 193), message);
        // A null argument is ignored and the previous listener stays, so a listener once set
        // cannot be cleared here.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 增加计数器（不带值）
     * 按事件类型统计次数
     *
     * @param eventValue 事件数据
     */
    public final void incrementCounter( HashMap<String, String> eventValue) {
        String message = StringDecryptKt.decrypt2(new byte[]{}, 209) + eventValue;
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 247), message);

        // If the map lacks this key the type is null, and string concatenation then turns the
        // counter key into the prefix followed by the text null.
        String eventType = eventValue.get(StringDecoder.decrypt2(new byte[]{}, 188));

        // Reads the stored count with a default of 0 and adds one, so a first event stores 1 and a
        // stored 4 becomes 5.
        int count = KvStore.getInt(StringDecoder.decrypt2(new byte[]{}, 175) + eventType, 0) + 1;
        KvStore.putInt(StringDecoder.decrypt2(new byte[]{}, 250) + eventType, count);
    }

    /**
     * 增加值计数器（按事件类型统计带值的事件）
     * <p>
     * 注意：值为空或等于特定值的事件不会被统计
     *
     * @param eventValue 事件数据
     */
    public final void incrementValueCounter( HashMap<String, String> eventValue) {
        String message = StringDecryptKt.decrypt2(new byte[]{}, 121) + eventValue;
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 179), message);

        String eventType = eventValue.get(StringDecoder.decrypt2(new byte[]{}, 182));

        String vValue = eventValue.get(StringDecryptKt.decrypt2(new byte[]{}, 96));
        // Returns without counting when the value is null, empty or equal to one fixed string; for
        // example, an empty value leaves the value counter unchanged.
        if (TextUtils.isEmpty(vValue) || StringDecryptKt.decrypt2(new byte[]{}, 106).equals(vValue)) {
            return;
        }

        String vcounterKey = StringDecoder.decrypt2(new byte[]{}, 246) + eventType;
        int vcount = KvStore.getInt(vcounterKey, 0) + 1;
        KvStore.putInt(StringDecoder.decrypt2(new byte[]{}, 237) + eventType, vcount);
    }

    /**
     * 设置需要监听的事件列表
     * 只有配置的事件在发生时才会触发监听器
     *
     * @param events 需要监听的事件 Key 列表
     */
    public void setWatchedEvents(ArrayList<String> events) {
        String message = StringDecoder.decrypt2(new byte[]{}, 153) + events;
        Logger.d(StringDecryptKt.decrypt2(new byte[]{}, 232), message);
        // A null or empty list is ignored and the previous list stays; a non-empty list is kept by
        // reference, so later changes to it by the caller take effect here.
        if (events != null && events.size() > 0) {
            this.watchedEvents = events;
        }
    }
}
