/*
 * Generic type with no members; SdkFacade.setValueMarker accepts it as a raw type.
 */
package app.sdk.core.callback.result;

public interface ValueMarker<T> {}
