/*
 * Built by ConfigXmlParser from one element's attributes, mapped name to value.
 */
package app.config.remote;

import java.util.HashMap;

public class TagAttributes {

    public TagAttributes(HashMap<String, String> tagMap) {}
}
