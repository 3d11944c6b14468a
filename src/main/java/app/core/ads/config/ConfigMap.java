/*
 * Holds one shared String-to-String map that any thread can read and write without external
 * locking.
 */
package app.core.ads.config;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigMap {

    public static ConcurrentHashMap<String, String> strMap = new ConcurrentHashMap<String, String>();

}
