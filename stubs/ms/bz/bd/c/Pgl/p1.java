// Stand-in for the Pangle security SDK: strips the quotes Android puts around Wi-Fi names.
package ms.bz.bd.c.Pgl;

public final class p1 {
    public static String ooOoO(String value) {
        if (value != null && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
