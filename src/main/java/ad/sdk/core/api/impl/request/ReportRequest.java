/*
 * An empty request type with no fields or methods.
 */
package ad.sdk.core.api.impl.request;

public class ReportRequest {
}
