/*
 * A marker interface with no methods.
 */
package ad.sdk.core.api.impl.view.listener;

public interface AdListener {
}
