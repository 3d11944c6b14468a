/*
 * A callback interface with no methods declared.
 */
package ad.sdk.core.base.callback;

public interface LoadCallback {
}
