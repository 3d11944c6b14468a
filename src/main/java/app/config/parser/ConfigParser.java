/*
 * load reads the asset text and parses it with the platform DOM parser. fieldsOf flattens each
 * element child of the root into one name-to-text map. findEntries and findEntry then search those
 * maps by value. Both entries and rawXml are replaced by each load, so lookups only ever see the
 * file loaded last.
 */
package app.config.parser;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ad.util.log.AssetCacheLoader;
import ad.util.log.Logger;

/**
 * A channel's fee-info file (an XML asset): each element under the root is one fee item, its
 * attributes and child elements its fields.
 */
public class ConfigParser {
    public final List<Map<String, String>> entries = new ArrayList<>();
    public String rawXml = "";

    public void load(Context context, String fileName) {
        // Cleared first, so an empty or failed load leaves no items behind from a file loaded
        // earlier.
        entries.clear();
        rawXml = AssetCacheLoader.readAssetText(context, fileName);
        // Nothing to parse: entries stays empty and rawXml keeps the empty text.
        if (rawXml.isEmpty()) {
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(rawXml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            NodeList items = root.getChildNodes();
            for (int i = 0; i < items.getLength(); i++) {
                // Only element children become items; whitespace text and comments between them
                // are skipped.
                if (items.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    entries.add(fieldsOf((Element) items.item(i)));
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged, and entries keeps whatever was added before it.
            Logger.e("ConfigParser", fileName + " " + e);
        }
    }

    /**
     * Attributes go in first, then the text of child elements, so a child named like an attribute
     * overwrites it, and a repeated child name keeps the last one's text. Example: <item
     * id="7"><id>8</id></item> gives {id=8}.
     */
    public final Map<String, String> fieldsOf(Element item) {
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < item.getAttributes().getLength(); i++) {
            Node attribute = item.getAttributes().item(i);
            fields.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        NodeList children = item.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                fields.put(children.item(i).getNodeName(), children.item(i).getTextContent());
            }
        }
        return fields;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getRawXml() {
        return rawXml;
    }

    /** The fee items that carry this product id, or null when none does. */
    public List<Map<String, String>> findEntries(String productId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> entry : entries) {
            // An item matches when any of its field values equals productId, whatever that field
            // is named.
            if (entry.containsValue(productId)) {
                found.add(entry);
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** The fee item that carries this product id and charge type, or null. */
    public Map<String, String> findEntry(String productId, int chargeType) {
        List<Map<String, String>> found = findEntries(productId);
        if (found != null) {
            for (Map<String, String> entry : found) {
                // The charge type is compared as decimal text against every field; for example,
                // chargeType 3 matches a field valued "3". The first such item in file order wins.
                if (entry.containsValue(String.valueOf(chargeType))) {
                    return entry;
                }
            }
        }
        return null;
    }
}
