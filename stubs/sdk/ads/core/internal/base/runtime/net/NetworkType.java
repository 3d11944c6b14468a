// Stand-in for the outside ad SDK's network kinds.
package sdk.ads.core.internal.base.runtime.net;

public enum NetworkType {
    UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
}
