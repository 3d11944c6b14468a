/*
 * Parses a priority, a sequence number and a label from JSON, and orders items by sequence alone,
 * so sorting a list of them puts the lowest sequence first.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONObject;

public class AdRankItem implements Comparable<AdRankItem>, Serializable {

    private int priority;
    private int sequence;
    private String label;

    public AdRankItem(JSONObject jsonObject) {
        priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 79), jsonObject);
        sequence = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 209), jsonObject);
        label = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 135), jsonObject);
    }

    public int getSequence() {
        return sequence;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Builds a brace-wrapped text form in which the sequence and the label are each followed by a
     * quote character.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 160) + priority
                + StringDecoder.decode(new byte[]{}, 7)
                + sequence
                + '\''
                + StringDecryptKt.decrypt2(new byte[]{}, 8)
                + label
                + '\''
                + '}';
    }

    /**
     * Subtracts the two sequences: 3 against 5 gives -2, so the item with 3 sorts first. Equal
     * sequences give 0 whatever the priority or label.
     */
    @Override
    public int compareTo(AdRankItem o) {
        return this.getSequence() - o.getSequence();
    }

}
