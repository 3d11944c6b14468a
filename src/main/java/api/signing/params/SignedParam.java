/*
 * Holds a name, type and value triple that can be passed as a ResultMarker. The fields are public
 * and also have setters, and toString prints value before type.
 */
package api.signing.params;

import app.sdk.core.callback.result.ResultMarker;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecrypt;

public class SignedParam implements ResultMarker {

    public String name;
    public String type;
    public String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return StringDecoder.decrypt(new byte[]{}, 70) + name + '\'' +
                StringDecoder.decrypt(new byte[]{}, 197) + value + '\'' +
                StringDecrypt.decrypt(new byte[]{}, 56) + type + '\'' +
                '}';
    }

}
