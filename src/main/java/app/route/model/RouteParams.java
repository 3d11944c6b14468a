/*
 * Mutable holder of string attributes identified by a key, with a getter and setter for each field
 * except transNo. On the outer class transNo has only a getter; its value is set through the
 * nested Builder. That Builder fills one private instance and hands back that same instance from
 * build.
 */
package app.route.model;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RouteParams {
    public String key;
    public String title;
    public String summary;
    public String author;
    public String source;
    public String path;
    public String url;
    public String label;
    public String transNo;

    /**
     * Sets only the key. Every other field starts null until its setter is called.
     */
    public RouteParams(String key) {
        this.key = key;
    }

    public RouteParams() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
		// Prints eight fields with decoded labels and each value quoted. transNo is not part of
		// this text.
		return StringDecoder.decode(new byte[]{}, 147) + key + '\'' +
		StringDecoder.decode(new byte[]{}, 170) + title + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 70) + summary + '\'' +
		StringDecoder.decode(new byte[]{}, 55) + author + '\'' +
		StringDecoder.decode(new byte[]{}, 75) + source + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 163) + path + '\'' +
		StringDecoder.decode(new byte[]{}, 176) + url + '\'' +
		StringDecryptKt.decrypt2(new byte[]{}, 59) + label + '\'' +
                '}';
    }

    public String getTransNo() {
        return transNo;
    }

    /** A paid order: its order number (the key) and the pay app's transaction number. */
    public static class Builder {
        /**
         * Created once per builder, so calling build twice returns the same object, and setters
         * called after build still change it.
         */
        private final RouteParams params = new RouteParams();

        /**
         * The order id is stored in key, so getKey on the built object returns it.
         */
        public void setOrderId(String orderId) {
            params.key = orderId;
        }

        public void setTransNo(String transNo) {
            params.transNo = transNo;
        }

        public RouteParams build() {
            return params;
        }
    }
}
