/*
 * Turns a flat XML string into a name-to-text map built from the root's direct child elements, and
 * reads values back with a fallback. fromXml returns null for empty input or a document that fails
 * to parse; otherwise it returns the filled map.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlMap {

    /**
     * Holds one entry per child element name, and a later element with the same name overwrites
     * the earlier one.
     */
    public final HashMap<String, String> entries = new HashMap<>();

    public static XmlMap fromXml(String xmlString) {
        boolean broken = true;

        // Null or zero-length input returns null without any parsing.
        if (TextUtils.isEmpty(xmlString)) return null;

        XmlMap xmlMap = new XmlMap();
        if (xmlMap.loadXml(xmlString)) {
            broken = false;
        }

        if (broken) return null;
        return xmlMap;
    }

    public String valueOr(String key, String defaultValue) {
        if (entries.containsKey(key)) {
            // Because containsKey is used, a key stored with a null value returns null rather than
            // defaultValue.
            return entries.get(key);
        }
        return defaultValue;
    }

    public final boolean loadXml(String xmlString) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Keep external entities out where the parser supports these features.
        try {
            // A parser lacking a feature throws ParserConfigurationException, which is ignored so
            // parsing still goes ahead. If the first call throws, the second feature is not set.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes encodes with the platform default charset.
            Document d = db.parse(new ByteArrayInputStream(xmlString.getBytes()));
            Element rootElement = d.getDocumentElement();

            if (rootElement != null) {
                NodeList childNodes = rootElement.getChildNodes();

                // Only direct children of the root are read, and deeper descendants are not
                // visited.
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node currentNode = childNodes.item(i);
                    if (currentNode != null) {
                        // Type 1 is Node.ELEMENT_NODE, so text, whitespace and comment nodes
                        // between elements are skipped.
                        if (currentNode.getNodeType() == 1) {
                            Element currentElement = (Element) currentNode;
                            if (currentElement.getFirstChild() != null) {
                                // Only the first child's value is kept. For a text node that is
                                // its text, but when the first child is an element, <a><b/></a>
                                // stores a mapped to null. An element with no content has no first
                                // child and is left out.
                                entries.put(currentElement.getNodeName(), currentElement.getFirstChild().getNodeValue());
                            }
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            // The exception comes from parse before the loop starts, so a failed input adds
            // nothing to entries.
            return false;
        }
        return true;
    }

}
