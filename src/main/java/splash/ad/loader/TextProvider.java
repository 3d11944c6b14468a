/*
 * Single-method contract for producing a text message for a sequence number.
 */
package splash.ad.loader;

public interface TextProvider {
    String getText(int seq);
}
