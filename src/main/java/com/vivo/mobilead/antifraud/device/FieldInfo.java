/*
 * Reads the static fields of a class whose name is decoded at run time, and returns them as a map
 * from lower-cased field name to string value. When id is true, it first tries to read one extra
 * field under its own key and then uses a different name filter. Any exception during the field
 * loop ends collection and returns what was gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import com.vivo.mobilead.antifraud.codec.ReflectUtil;
import com.vivo.mobilead.antifraud.codec.TextCodec;

public final class FieldInfo {
	public static HashMap<String, String> collectStaticFields(boolean id) {
		HashMap<String, String> fields = new HashMap<>();
		try {
			String buildClassName = TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 123));
			Field[] buildFields = ReflectUtil.getFields(buildClassName);
			if (id) {
				try {
					Object serial = ReflectUtil.getFieldValue(buildClassName, TextCodec.decodeString(StringDecoder.decode(new byte[]{}, 218)));
					if (serial != null) {
						fields.put(TextCodec.decodeString(StringDecryptKt.decrypt(new byte[]{}, 180)), serial.toString());
					}
				} catch (Throwable ignored) {}
			}
			// Only fields whose lower-cased name appears in this filter are collected.
			String globalFilter = TextCodec.decodeString(id ? StringDecryptKt.decrypt(new byte[]{}, 153) : StringDecryptKt.decrypt(new byte[]{}, 9));
			for (Field field : buildFields) {
				field.setAccessible(true);
				String lowerName = field.getName().toLowerCase();
				// contains is a substring test, so a name that matches only part of a longer entry
				// in the filter also passes.
				if (globalFilter.contains(lowerName)) {
					// get(null) reads a static value; an instance field or a null value throws
					// here, which ends the loop through the outer catch.
					fields.put(lowerName, field.get(null).toString());
				}
			}
		} catch (Exception ignored) {}
		return fields;
	}
}
