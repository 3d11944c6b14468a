/*
 * Parses an ad's extra text fields from a JSONObject: title, description, icon, link, and string
 * lists for tags and images, all exposed through getters. toString joins title, description, icon
 * and link between fixed label strings, puts a quote after each value and closes with a brace.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdExtra implements Serializable {

    private String desc;
    private String icon;
    /**
     * Both list fields start empty, but the constructor replaces them with whatever
     * JsonParserUtil.getStringArray returns for their keys.
     */
    private List<String> images = new ArrayList<>();
    private String link;
    private List<String> tags = new ArrayList<>();
    private String title;
    private String size;

    public AdExtra(JSONObject obj) {
        title = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 112), obj);
        desc = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 124), obj);
        icon = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 49), obj);
        link = JsonParserUtil.getString(StringDecryptKt.decrypt(new byte[]{}, 239), obj);
        tags = JsonParserUtil.getStringArray(StringDecryptKt.decrypt(new byte[]{}, 115), obj);
        images = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 246), obj);
    }

    public String getLink() {
        return link;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    /** The image size as "width*height". */
    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation. Tags and images are
        // left out.
        return StringDecryptKt.decrypt(new byte[]{}, 83) + title + '\'' +
                StringDecoder.decode(new byte[]{}, 116) + desc + '\'' +
                StringDecryptKt.decrypt(new byte[]{}, 129) + icon + '\'' +
                StringDecoder.decode(new byte[]{}, 241) + link + '\'' +
                '}';
    }
}
