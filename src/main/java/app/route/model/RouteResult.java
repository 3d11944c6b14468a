/*
 * Outcome of a route call: a numeric code, a success flag, a body, a redirect and an error.
 * Builder holds the same fields with the same defaults, code -1 and ok false. build copies these
 * fields into a new result through the builder's static getters. After building, only redirect and
 * error have setters.
 */
package app.route.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RouteResult {
    public int code = -1;
    public boolean ok = false;
    public String body;
    public String redirect;
    public String error;

    /**
     * Field initializers run before this body, then every field is replaced by the builder's
     * value, so the builder's defaults are what count. A null builder throws NullPointerException.
     */
    public RouteResult(Builder builder) {
        this.code = Builder.getCode(builder);
        this.body = Builder.getBody(builder);
        this.ok = Builder.isOk(builder);
        this.redirect = Builder.getRedirect(builder);
        this.error = Builder.getError(builder);
    }

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return ok;
    }

    public String getBody() {
        return body;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getError() {
        return error;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
		// Only body, redirect and error are quoted. Code and ok appear as plain number and boolean
		// text.
		return StringDecoder.decode(new byte[]{}, 232) + code +
		StringDecryptKt.decrypt2(new byte[]{}, 181) + body + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 213) + ok +
		StringDecryptKt.decrypt2(new byte[]{}, 160) + redirect + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 163) + error + '\'' +
                '}';
    }

    public static class Builder {
        public String body;
        public String redirect;
        /**
         * No with-method sets error, so the constructor takes it from this public field. Left
         * unset, the result's error is null and can be changed later with setError.
         */
        public String error;
        public int code = -1;
        public boolean ok = false;

        public static String getBody(Builder builder) {
            return builder.body;
        }

        public static boolean isOk(Builder builder) {
            return builder.ok;
        }

        public static String getError(Builder builder) {
            return builder.error;
        }

        public static String getRedirect(Builder builder) {
            return builder.redirect;
        }

        /**
         * With-methods return this for chaining: withCode(200).withOk(true).build() gives code
         * 200, ok true and null strings.
         */
        public Builder withCode(int code) {
            this.code = code;
            return this;
        }

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public Builder withBody(String body) {
            this.body = body;
            return this;
        }

        public Builder withOk(boolean ok) {
            this.ok = ok;
            return this;
        }

        public Builder withRedirect(String redirect) {
            this.redirect = redirect;
            return this;
        }

        /**
         * Each call makes a separate RouteResult, so builder changes afterwards don't reach
         * results already built.
         */
        public RouteResult build() {
            return new RouteResult(this);
        }
    }
}
