/*
 * Reads an XML config string with a pull parser and fills three public results: a key/value map
 * from the children of one marker element, a list of tokens split from another element's text, and
 * a list of link attribute values. The tag names it compares against come from StringDecoder and
 * StringDecryptKt. Calling parse again with an equal string does nothing. values is rebuilt on
 * each new source, while tags and links keep growing across calls.
 */
package app.config.remote;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ConfigXmlParser {

    /**
     * Tokens from every parsed source are appended here, and parse never clears it.
     */
    public final ArrayList<String> tags = new ArrayList<>();

    /**
     * Link values are appended here across parses in the same way as tags.
     */
    public final ArrayList<String> links = new ArrayList<>();

    /**
     * This is null until the values marker tag appears in the current source. It is reset to null
     * at the start of each new parse, so a source without that tag leaves it null.
     */
    public HashMap<String, String> values;

    /**
     * It is set after the loop even when the parser threw, so a repeat call with a source that
     * failed is skipped rather than retried.
     */
    public String lastSource;

    public void parse(String source) {

        // An equal string returns at once, leaving values, tags and links as they were.
        if (lastSource != null && lastSource.equals(source)) return;
        values = null;
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(source.getBytes());

        try {
            // From here on, any XmlPullParserException or IOException ends the loop and is only
            // printed; results gathered before the failure remain.
            pullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 16));
            int eventType = pullParser.getEventType();

            ArrayList<TagAttributes> currentList = null;
            TagAttributes currentAttributes = null;
            // While set, every child element is stored in values by its tag name.
            boolean hasOpenValuesTag = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        String finishedTag = pullParser.getName();
                        // On this closing tag, the attributes from the most recent attribute
                        // element are added to whichever list the last list-opening tag created,
                        // if there is one.
                        if (StringDecryptKt.decrypt(new byte[]{}, 5).equals(finishedTag)) {
                            if (currentList != null) {
                                currentList.add(currentAttributes);
                            }
                        } else if (StringDecryptKt.decrypt(new byte[]{}, 22).equals(finishedTag)) {
                            hasOpenValuesTag = false;
                        }
                        break;
                    case XmlPullParser.START_TAG:
                        String startTag = pullParser.getName();

                        // Each of these five tags starts a fresh list and drops the previous one.
                        if (StringDecoder.decode(new byte[]{}, 29).equals(startTag)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 75).equals(startTag)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecryptKt.decrypt(new byte[]{}, 209).equals(startTag)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 113).equals(startTag)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecoder.decode(new byte[]{}, 112).equals(startTag)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecryptKt.decrypt(new byte[]{}, 104).equals(startTag)) {
                            // Every attribute of this element is copied into a new map, name to
                            // value, and the result replaces the previous currentAttributes.
                            HashMap<String, String> tagMap = new HashMap<>();
                            int n = pullParser.getAttributeCount();
                            for (int i = 0; i < n; i++) {
                                tagMap.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                            }
                            currentAttributes = new TagAttributes(tagMap);
                        } else if (StringDecoder.decode(new byte[]{}, 190).equals(startTag)) {
                            // A new map replaces any earlier one, so if the marker appears twice,
                            // only children of the later one remain.
                            values = new HashMap<>();
                            hasOpenValuesTag = true;
                        } else if (hasOpenValuesTag) {
                            String value = pullParser.nextText();
                            values.put(startTag, value);
                        } else if (StringDecoder.decode(new byte[]{}, 176).equals(startTag)) {
                            String tagsString = pullParser.nextText();
                            // split treats the separator as a regular expression and drops
                            // trailing empty pieces, so text made only of separators yields an
                            // empty array and adds nothing.
                            if (tagsString.length() > 0) {
                                String[] tagArray = tagsString.split(StringDecryptKt.decrypt(new byte[]{}, 101));
                                if (tagArray.length > 0) {
                                    Collections.addAll(tags, tagArray);
                                }
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 133).equals(startTag)) {
                            // The attribute is looked up with no namespace, so an element without
                            // it gives null and adds nothing.
                            String link = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 167));
                            if (link != null) {
                                links.add(link);
                            }
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        lastSource = source;
    }
}
