/*
 * Pairs a name with an integer code, both public and mutable, and renders them in toString between
 * decoded labels.
 */
package app.route.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RouteKey {
    public String name;
    public int code;

    public RouteKey(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
		// Only the name is quoted. The int code is appended as its decimal text, so 7 prints as 7.
		return StringDecoder.decode(new byte[]{}, 210) + name + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 24) + code +
                '}';
    }
}
