/*
 * The ad kinds the registry knows; only SPLASH is defined.
 */
package ad.sdk.core.api.impl.type;

public enum AdType {
    SPLASH
}
