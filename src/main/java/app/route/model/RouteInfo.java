/*
 * Name and value pair made through a fluent builder. The builder collects both strings, and build
 * passes the builder itself to the constructor, which copies them out through the builder's static
 * getters.
 */
package app.route.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RouteInfo {
    public String name;
    public String value;

    /**
     * Both fields are copied when the object is made, so later builder changes don't reach this
     * instance. A null builder throws NullPointerException inside the static getters.
     */
    public RouteInfo(InfoBuilder builder) {
        this.name = InfoBuilder.getName(builder);
        this.value = InfoBuilder.getValue(builder);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
		// Joins decoded label text with each field, quotes each value and closes with a brace. A
		// field that was never set prints as null.
		return StringDecoder.decode(new byte[]{}, 178) + name + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 44) + value + '\'' +
                '}';
    }

    public static class InfoBuilder {
        public String value;
        public String name;

        public static String getValue(InfoBuilder builder) {
            return builder.value;
        }

        /**
         * Returns the same builder so calls chain: withName("a").withValue("b").build() yields
         * name "a" and value "b".
         */
        public InfoBuilder withValue(String value) {
            this.value = value;
            return this;
        }

        public static String getName(InfoBuilder builder) {
            return builder.name;
        }

        public InfoBuilder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call creates a new RouteInfo from the builder's current values, so one builder can
         * produce several independent objects.
         */
        public RouteInfo build() {
            return new RouteInfo(this);
        }
    }
}
