/*
 * Mutable data holders for parsed content. A ContentNode carries a name, a type, its source JSON
 * and a list of ContentItem objects. Each ContentItem holds scalar fields, an optional params map
 * and references to maps shared with its siblings. ContentLoader.parseItems fills these objects
 * field by field through the setters and hands every item from one array the same map instances.
 * Because of this, the add and remove methods on one item change what its siblings see. Every
 * field is public and unsynchronized. Only the shared maps are concurrent collections.
 */
package app.content.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ContentNode {
    public String name;
    public int type;
    /**
     * May be null when the nested array was empty or failed to parse.
     */
    public List<ContentItem> items;
    /**
     * Holds the same JSONObject reference that was passed in, so later edits to that object show
     * here.
     */
    public JSONObject rawJson;

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {

    }

    public List<ContentItem> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public void setItems(List<ContentItem> items) {
        this.items = items;
    }

    /**
     * One entry of a node's item list. Its map fields are shared among all items built from the
     * same array.
     */
    public static class ContentItem {
        public String title;
        public String subtitle;
        public String key;
        public String url;
        public String description;

        /**
         * Null unless the item went through parameter parsing. When set, every value is a string.
         */
        public HashMap<String, String> params;

        public int type;
        public int flags;
        public int status;
        public int level;
        public int depth;
        public int index;
        public int count;
        public int order;
        public int pageIndex;

        /**
         * The same map instance held by every sibling whose description matched. Because each
         * parsed item gets either variants or others, the other field stays null.
         */
        public ConcurrentHashMap<String, ContentItem> variants;
        public ConcurrentHashMap<String, ContentItem> others;

        /**
         * Empty when first assigned by the loader, and shared by all siblings of one parse.
         */
        public ConcurrentHashMap<String, ContentItem> subItems;
        public ConcurrentHashMap<String, ContentItem> children;
        public String label;

        public void setVariants(ConcurrentHashMap<String, ContentItem> variants) {
            this.variants = variants;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Writes into the shared children map, so every sibling sees the new entry. It throws
         * NullPointerException if children was never set, and ConcurrentHashMap also rejects a
         * null key or value.
         */
        public void addChild(String key, ContentItem contentItem) {
            children.put(key, contentItem);
        }

        public int getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUrl() {
            return url;
        }

        public ConcurrentHashMap<String, ContentItem> getSubItems() {
            return subItems;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOthers(ConcurrentHashMap<String, ContentItem> others) {
            this.others = others;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public int getDepth() {
            return depth;
        }

        /**
         * Unlike addChild, this tolerates an unset map and simply does nothing.
         */
        public void removeChild(String key) {
            if (children != null) {
                children.remove(key);
            }
        }

        public int getStatus() {
            return status;
        }

        /**
         * May be null, so callers must check before reading entries.
         */
        public HashMap<String, String> getParams() {
            return params;
        }

        public String getKey() {
            return key;
        }

        public void attachList(CopyOnWriteArrayList<ContentItem> singleItems) {

        }

        /**
         * Does nothing when subItems was never set. Otherwise it removes the key for every sibling
         * sharing the map.
         */
        public void removeSubItem(String key) {
            if (subItems != null) {
                subItems.remove(key);
            }
        }

        public ConcurrentHashMap<String, ContentItem> getOthers() {
            return others;
        }

        public void setChildren(ConcurrentHashMap<String, ContentItem> children) {
            this.children = children;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getFlags() {
            return flags;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public ConcurrentHashMap<String, ContentItem> getVariants() {
            return variants;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setHint(String hint) {

        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getCount() {
            return count;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Writes into the shared subItems map and throws if that map was never set or if the key
         * or item is null.
         */
        public void addSubItem(String key, ContentItem contentItem) {
            subItems.put(key, contentItem);
        }

        public void setParams(HashMap<String, String> params) {
            this.params = params;
        }

        public String getDescription() {
            return description;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Returns the live shared map rather than a snapshot, so edits through it affect all
         * siblings.
         */
        public ConcurrentHashMap<String, ContentItem> getChildren() {
            return children;
        }

        public void setSubItems(ConcurrentHashMap<String, ContentItem> subItems) {
            this.subItems = subItems;
        }
    }
}
