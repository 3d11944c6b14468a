// Stand-in for the outside ad SDK's ad kinds.
package sdk.ads.core.internal.base.model;

public enum AdType {
    NATIVEEXPRESSAD, NATIVEUNIFIEDAD, UNIFIED_BANNER, UNIFIED_INTERSTITIAL
}
