/*
 * Builds an ad model from one JSON object. The superclass constructor receives the object first.
 * Each field is then read through JsonParserUtil with a key returned by a StringDecoder or
 * StringDecryptKt call, and the values are exposed through plain getters. A JSON array becomes a
 * list of Permission objects, and toString joins most fields with the superclass's getBaseInfo
 * output.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends AdBase {
	
	private String adId2;
	private long time;
	private int version;
	private String desc;
	private String title2;
	private String landingUrl;
	private int mask;
	private float ratio;
	private String icon;
	private int sizeLimit;
	private String name;
	private int type2;
	private int category;
	private int exclusive;
	private int enabled;
	private String image;
	private String deepLink;
	private String brandName;
	private String description;
	private String extra;
	private String summary;
	private List<Permission> permissions;

	public AdItem(JSONObject obj, int adType) {
		super(obj);
		// -1 is also the fallback passed to the later read of this field, so type2 holds -1
		// whenever that read falls back to its default.
		type2 = -1;
		adId2 = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 101), obj);
		time = JsonParserUtil.getLong(StringDecryptKt.decrypt2(new byte[]{}, 239), obj);
		version = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 45), obj);
		title2 = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 25), obj);
		desc = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 28), obj);
		JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 4), obj);
		landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 188), obj);
		// The fallback for mask depends on adType: adType 2 gives 0x7f (127, low seven bits set),
		// and any other value gives 0x1ff (511, low nine bits set).
		int defaultMask = adType == 2 ? 0x7f : 0x1ff;
		mask = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 64), obj, defaultMask);
		ratio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 137), obj, 0.0f);
		icon = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 231), obj);
		sizeLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 33), obj);
		name = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 40), obj);
		type2 = JsonParserUtil.getInt(StringDecryptKt.decrypt2(new byte[]{}, 192), obj, -1);
		category = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 14), obj, 0);
		enabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 75), obj, 0);
		image = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 115), obj);
		deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 34), obj);
		brandName = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 251), obj);
		description = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 24), obj);
		extra = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 38), obj);
		summary = JsonParserUtil.getString(StringDecryptKt.decrypt2(new byte[]{}, 249), obj);
		// The list is created before the array is read, so permissions is never null and stays
		// empty when the array is absent.
		permissions = new ArrayList();
		JSONArray array = JsonParserUtil.getJSONArray(StringDecryptKt.decrypt2(new byte[]{}, 154), obj);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// The try covers one element at a time, so an element that getJSONObject or the
				// Permission constructor rejects is dropped while later elements are still read.
				// The list can end up shorter than the array.
				try {
					permissions.add(new Permission(array.getJSONObject(i)));
				} catch (Exception ex) {
					// malformed entries are skipped
				}
			}
		}

		// Falls back to 0, and isExclusive treats only the exact value 1 as true.
		exclusive = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 117), obj, 0);
	}

	@Override
	public String getTitle() {
		return extra;
	}

	public String getName() {
		return name;
	}

	public String getTitle2() {
		return title2;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getDescription2() {
		return description;
	}

	public int getType() {
		return type2;
	}

	public int getMask() {
		return mask;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return adId2;
	}

	public String getDesc() {
		return desc;
	}

	public int getCategory() {
		return category;
	}

	/**
	 * Returns the list object this item holds, so changes made by a caller show up in this item.
	 */
	public List<Permission> getPermissions() {
		return permissions;
	}

	public String getDeepLink() {
		return deepLink;
	}

	public String getImage() {
		return image;
	}

	public float getRatio() {
		return ratio;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		// Separators between the values come from StringDecoder and StringDecryptKt calls, and the
		// base class's part is appended through getBaseInfo before the closing brace.
		return StringDecoder.decode(new byte[]{}, 146) + adId2 + '\'' + StringDecryptKt.decrypt2(new byte[]{}, 220) + time +
				StringDecryptKt.decrypt2(new byte[]{}, 175) + version + StringDecryptKt.decrypt2(new byte[]{}, 53) + desc +
				'\'' + StringDecoder.decode(new byte[]{}, 112) + landingUrl + '\'' + StringDecoder.decode(new byte[]{}, 99) + mask + StringDecryptKt.decrypt2(new byte[]{}, 22) +
                ratio + StringDecryptKt.decrypt2(new byte[]{}, 174) + icon + StringDecoder.decode(new byte[]{}, 143) + sizeLimit + StringDecoder.decode(new byte[]{}, 101) + name +
				StringDecoder.decode(new byte[]{}, 181) + category + StringDecoder.decode(new byte[]{}, 225) + getBaseInfo() + '}';
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public String getSummary() {
		return summary;
	}

    /**
     * Any nonzero value counts as enabled, unlike isExclusive: a stored 2 makes isEnabled true but
     * isExclusive false.
     */
    public boolean isEnabled() {
		return this.enabled != 0;
	}

	public boolean isExclusive() {
		return this.exclusive == 1;
	}
}
