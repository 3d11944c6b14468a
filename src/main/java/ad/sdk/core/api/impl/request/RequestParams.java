/*
 * A plain holder of ad request fields with getters. The strings start empty rather than null, and
 * the numbers start at zero.
 */
package ad.sdk.core.api.impl.request;

import java.util.HashMap;
import java.util.Map;

/** The parameters of an ad request. */
public class RequestParams {
    public String adId = "";
    public String tag = "";
    public String slot = "";
    public String title = "";
    public int priority;
    public int status;
    public int duration;
    public boolean ready;
    /**
     * The reference is final but the map can change. getExtras returns this same map, so changes a
     * caller makes through it show here.
     */
    public final Map<String, Object> extras = new HashMap<>();

    public String getAdId() {
        return adId;
    }

    public String getTag() {
        return tag;
    }

    public String getSlot() {
        return slot;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isReady() {
        return ready;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
