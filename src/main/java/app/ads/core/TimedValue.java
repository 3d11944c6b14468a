/*
 * Mutable pair of a String value and a long timestamp, exposed as public fields and plain
 * accessors.
 */
package app.ads.core;

public class TimedValue {
   public  long timestamp ;
    public  String value;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
