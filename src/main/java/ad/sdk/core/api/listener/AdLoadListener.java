/*
 * A load listener interface that declares no methods.
 */
package ad.sdk.core.api.listener;

public interface AdLoadListener {
}
