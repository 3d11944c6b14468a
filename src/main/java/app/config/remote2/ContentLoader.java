/*
 * Turns a JSON array of content nodes into ContentNode objects, keeps them in the items list, and
 * keeps a static registry of loaders by string key. loadItems logs the input and reports success
 * for empty data only on page 1. Otherwise, unless the loader is exhausted, it clears items and
 * rebuilds one node per object, using parseItems for the nested array. It then sets loaded and
 * reports through notifyResult. parseItems links sibling items through maps created once per call,
 * and items with status 4 get their params from parseParams. Loading page 2 sets exhausted, and
 * every later non-empty load is skipped.
 */
package app.config.remote2;

import static ad.util.text.StringDecoder.decode;
import static app.common.util.text.codec.StringDecryptor.decrypt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.util.log.Logger;
import app.content.model.ContentNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentLoader {
    /**
     * Loaders by key. register keeps the first loader stored for a key, and find returns null for
     * a key never registered.
     */
    public static final HashMap<String, ContentLoader> registry = new HashMap<>();
    /**
     * Becomes true when a page-2 load is accepted. Nothing in this class sets it back, so every
     * later non-empty load only logs.
     */
    public boolean exhausted = false;
    /**
     * Set only after an accepted non-empty load has rebuilt items without an exception.
     */
    public boolean loaded = false;

    /**
     * Replaced in place by each accepted load. Being copy-on-write, it can be iterated while being
     * cleared or refilled without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ContentNode> items = new CopyOnWriteArrayList<>();

    public static ContentLoader find(String prevName) {
        return registry.get(prevName);
    }

    // 注册一个新的ContentLoader
    public static void register(String key, ContentLoader loader) {
        // A duplicate key is ignored rather than replacing the loader already stored.
        if (!registry.containsKey(key)) {
            registry.put(key, loader);
        }
    }

    /**
     * 加载内容项的核心方法，处理数据解析和映射构建
     *
     * @param type 数据类型标识，用于日志记录和状态回调
     * @param data 原始JSON数据数组
     * @param page 当前页码，用于分页状态管理
     */
    public void loadItems(String type, JSONArray data, int page) {
        // Builds the debug text from the type, the page and the whole data array.
        String param = type + decrypt(new byte[]{}, 62) + page + decode(new byte[]{}, 42) + data;
        Logger.d(decode(new byte[]{}, 93), param);
        try {
            // Empty data is checked before exhausted, so an empty page 1 reports success even
            // after exhaustion. An empty later page just returns without notifying.
            if (data.length() <= 0) {
                if (page == 1) {
                    notifyResult(type, true);
                }
                return;
            }

            // Example: page 1 with three objects gives three nodes, and page 2 then replaces them
            // and sets exhausted. A page-3 call, or page 1 again, only reaches the log in the else
            // branch.
            if (!exhausted) {
                // 第2页加载后标记已耗尽，之后的加载将被跳过
                if (page == 2) {
                    exhausted = true;
                }

                // Old nodes are dropped before parsing, so a parse that fails halfway leaves only
                // the nodes built so far.
                if (items != null && items.size() > 0) {
                    items.clear();
                }
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    if (item != null) {
                        ContentNode contentNode = new ContentNode();
                        // getInt, getString and getJSONArray throw when a field is missing or has
                        // the wrong type. The outer catch then ends the load, without setting
                        // loaded or notifying.
                        contentNode.setId(item.getInt(decrypt(new byte[]{}, 246)));
                        contentNode.setType(item.getInt(decrypt(new byte[]{}, 107)));
                        contentNode.setName(item.getString(decode(new byte[]{}, 248)));
                        // parseItems may return null, for an empty or failing array, so a node's
                        // item list can be null.
                        contentNode.setItems(parseItems(item.getJSONArray(decode(new byte[]{}, 138))));
                        contentNode.setRawJson(item);
                        items.add(contentNode);
                    }
                }

                try {
                    // 记录成功状态并标记已加载
                    Logger.i(decode(new byte[]{}, 171), type + decode(new byte[]{}, 222));
                    // loaded is set before notifying, so a tracker that reads this loader during
                    // report already sees it as loaded.
                    loaded = true;
                    notifyResult(type, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Logger.d(decode(new byte[]{}, 218), type + decode(new byte[]{}, 149));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知加载结果给相应的监听器
     *
     * @param key     标识符，用于查找对应的监听器
     * @param success 加载是否成功
     */
    public void notifyResult(String key, boolean success) {
        // Looks up a tracker for the key and reports only if one exists, passing null as the third
        // argument. With no tracker, the result is dropped silently.
        StatsTracker tracker = StatsTracker.forKey(key);
        if (tracker != null) {
            tracker.report(key, success, null);
        }
    }

    /**
     * 解析JSON数组中的内容项，构建响应的对象映射结构
     * 处理不同类型的数据项并建立关联关系
     *
     * @param array 包含内容项的JSON数组
     * @return 解析后的内容项列表，如果解析失败或数组为空则返回null
     */
    public final List<ContentNode.ContentItem> parseItems(JSONArray array) {
        try {
            // Stays null when the array is empty, so callers get null rather than an empty list.
            CopyOnWriteArrayList<ContentNode.ContentItem> list = null;
            // The maps and list below are created once per call and shared by every item from this
            // array. A change made through one item is therefore seen by all its siblings.
            if (array.length() > 0) {
                // 初始化各类数据存储容器
                list = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, ContentNode.ContentItem> variants = new ConcurrentHashMap<>();  // 变体项映射
                ConcurrentHashMap<String, ContentNode.ContentItem> others = new ConcurrentHashMap<>();  // 其他类型项映射
                CopyOnWriteArrayList<ContentNode.ContentItem> statusOneItems = new CopyOnWriteArrayList<>();   // 状态为1的项列表
                ConcurrentHashMap<String, ContentNode.ContentItem> subItems = new ConcurrentHashMap<>();  // 子项映射
                ConcurrentHashMap<String, ContentNode.ContentItem> children = new ConcurrentHashMap<>();  // 子节点映射

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        // Each opt* call returns its default when the field is absent, 0 for ints
                        // and the empty string for strings, so a sparse object still yields an
                        // item.
                        ContentNode.ContentItem contentItem = new ContentNode.ContentItem();
                        contentItem.setLabel(json.optString(decode(new byte[]{}, 162))); // 设置标签
                        contentItem.setType(json.optInt(decode(new byte[]{}, 143)));     // 设置类型
                        contentItem.setFlags(json.optInt(decode(new byte[]{}, 3)));      // 设置标志位
                        contentItem.setDepth(json.optInt(decode(new byte[]{}, 160)));    // 设置深度信息
                        contentItem.setUrl(json.optString(decode(new byte[]{}, 86)));    // 设置URL地址
                        int status = json.optInt(decode(new byte[]{}, 226));        // 设置状态
                        contentItem.setStatus(status);
                        // Only status-4 items get a params map. For other items, params stays
                        // null.
                        if (status == 4) {
                            parseParams(contentItem, json);                          // 解析参数信息
                        }

                        // optString never returns null, so the later map put with this key cannot
                        // fail on a null key. Items without a key all share the empty-string key.
                        String key = json.optString(decrypt(new byte[]{}, 204));          // 设置键值
                        contentItem.setKey(key);
                        contentItem.setHint(json.optString(decode(new byte[]{}, 206))); // 设置提示
                        contentItem.setLevel(json.optInt(decrypt(new byte[]{}, 94)));         // 设置级别
                        contentItem.setTitle(json.optString(decrypt(new byte[]{}, 245)));               // 设置标题
                        String description = json.optString(decrypt(new byte[]{}, 212));       // 设置描述
                        contentItem.setDescription(description);
                        contentItem.setSubtitle(json.optString(decode(new byte[]{}, 122))); // 设置副标题
                        contentItem.setIndex(json.optInt(decode(new byte[]{}, 255)));    // 设置索引
                        contentItem.setCount(json.optInt(decode(new byte[]{}, 29)));   // 设置计数
                        contentItem.setOrder(json.optInt(decode(new byte[]{}, 196))); // 设置排序
                        contentItem.setPageIndex(json.optInt(decode(new byte[]{}, 44))); // 设置页索引
                        // Status-1 items are gathered into one list shared across this call, and
                        // each of them is handed that same list.
                        if (status == 1) {
                            statusOneItems.add(contentItem);       // 状态为1的项加入列表
                            contentItem.attachList(statusOneItems); // 关联该列表
                        }

                        // 根据描述信息决定加入变体映射还是其他映射
                        if (decode(new byte[]{}, 68).equals(description)) {
                            variants.put(key, contentItem);
                            contentItem.setVariants(variants);
                        } else {
                            others.put(key, contentItem);
                            contentItem.setOthers(others);
                        }

                        // 设置各种映射关系
                        contentItem.setSubItems(subItems); // 设置子项映射
                        // subItems and children start empty here, so addSubItem or addChild on any
                        // item fills the map every sibling holds.
                        contentItem.setChildren(children);  // 设置子节点映射
                        list.add(contentItem);
                    }
                }
            }

            return list;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while parsing discards the partial list and returns null.
            return null;
        }
    }

    /**
     * 解析参数信息并设置到内容项中
     *
     * @param contentItem 内容项对象，用于存储解析后的参数
     * @param json        包含参数信息的JSON对象
     */
    public final void parseParams(ContentNode.ContentItem contentItem, JSONObject json) {
        try {
            // 获取参数列表
            JSONArray paramArray = json.optJSONArray(decode(new byte[]{
                    (byte)-89, (byte)-60, (byte)-80, (byte)-39, (byte)-74, (byte)-40, (byte)-121, (byte)-9, (byte)-106, (byte)-28, (byte)-123, (byte)-24, (byte)-101
            }, 198));
            // With params absent or empty, setParams is never called and params keeps its previous
            // value.
            if (paramArray.length() > 0) {
                // 创建参数映射表存储键值对
                HashMap<String, String> params = new HashMap<>();
                // All param objects merge into one map, so a later object overrides an earlier one
                // with the same key. Example: [{"a":1},{"a":2,"b":true}] gives {a="2", b="true"}.
                for (int i = 0; i < paramArray.length(); ++i) {
                    // 遍历参数数组中的每个对象
                    JSONObject paramObject = paramArray.getJSONObject(i);
                    // 获取参数对象的所有键值对
                    Iterator<String> keys = paramObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();

                        // String.valueOf turns every value, including numbers, booleans and nested
                        // JSON, into its string form.
                        params.put(next, String.valueOf(paramObject.get(next)));
                    }
                }
                // 将解析完成的参数映射设置到内容项中
                contentItem.setParams(params);
            }
        } catch (Throwable e) {
            // An exception here is only printed, so parseItems continues with this item and leaves
            // its params unset.
            e.printStackTrace();
        }
    }
}
