/*
 * Parses a float and returns the fallback on any throwable, such as null or malformed text.
 */
package app.activity.tracking;

public class FloatParser {
    public static float parseFloatOr(String value, float fallbackValue) {
        try {
            return Float.parseFloat(value);
        } catch (Throwable bogusFormatting) {
            return fallbackValue;
        }
    }
}
