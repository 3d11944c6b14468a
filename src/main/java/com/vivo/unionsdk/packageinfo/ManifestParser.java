/*
 * Builds a ManifestInfo by streaming an XML document through an Android pull parser and reacting
 * only to start tags, each matched against a decoded tag name. Component tags create
 * ActivityComponent, ComponentInfo or MetaDataInfo entries and store them in currentComponent, and
 * filter tags build an IntentFilter held in intentFilter. Both variables persist across iterations
 * and are never cleared on end tags, so action, category and data tags depend on a filter tag
 * having appeared earlier in the stream. The stream is always closed before returning.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    public static ManifestInfo parseManifest(Context context, InputStream manifestXmlInput) {
        // A null stream yields null, whereas a parse failure later still returns a non-null,
        // possibly partly filled result.
        if (manifestXmlInput == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        ComponentInfo currentComponent = null;
        IntentFilter intentFilter = null;
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(manifestXmlInput, StringDecoder.decode(new byte[]{}, 74));
            // Only START_TAG events are examined; text, end-tag and other events simply advance
            // the parser.
            for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                String tag = xpp.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecoder.decode(new byte[]{}, 32).equals(tag)) {
                        String name = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 189));
                        if (!TextUtils.isEmpty(name)) {
                            // Occurrences of the decoded placeholder in the name are replaced with
                            // the host package name before the component is created.
                            name = name.replace(StringDecryptKt.decode(new byte[]{}, 216), context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(name);
                        String flag = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 44));
                        // The entry goes to the forbidden list only when Helpers.stringToBoolean
                        // returns false for the flag attribute, with true passed as its default
                        // argument; every other case is recorded as a normal activity.
                        if (!Helpers.stringToBoolean(flag, true)) {
                            manifestInfo.addForbiddenActivity(activityComponent);
                        } else {
                            manifestInfo.addActivity(activityComponent);
                            String theme = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 234));
                            int themeId = 0;
                            if (!TextUtils.isEmpty(theme)) {
                                // Resolve the resource name after the last separator to an identifier
                                int endIndex = theme.lastIndexOf(StringDecoder.decode(new byte[]{}, 196)) + 1;
                                // If the separator is absent, lastIndexOf gives -1, endIndex is 0
                                // and the whole theme string is looked up. If the theme ends with
                                // the separator, themeName is empty and themeId stays 0.
                                String themeName = theme.substring(endIndex, theme.length());
                                if (!TextUtils.isEmpty(themeName)) {
                                    // Resources.getIdentifier returns 0 when no match exists, so
                                    // an unresolved theme is stored as 0, the same value as a
                                    // missing attribute.
                                    themeId = context.getResources().getIdentifier(themeName,
                                            StringDecoder.decode(new byte[]{}, 174),
                                            StringDecoder.decode(new byte[]{}, 195));
                                }
                            }
                            activityComponent.setTheme(themeId);
                        }
                        // The component becomes current even when forbidden, so later filter tags
                        // attach to it.
                        currentComponent = activityComponent;
                    } else if (StringDecryptKt.decode(new byte[]{}, 20).equals(tag)) {
                        String name = xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 107));
                        ActivityComponent activityComponent = new ActivityComponent(name);
                        String flag = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 144));
                        if (!Helpers.stringToBoolean(flag, true)) {
                            // Only the false-flag case is recorded; otherwise the component is
                            // kept only as currentComponent to receive following filters.
                            manifestInfo.addPluginActivity(activityComponent);
                        }
                        currentComponent = activityComponent;
                    } else if (StringDecryptKt.decode(new byte[]{}, 49).equals(tag)) {
                        String name = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 21));
                        ComponentInfo componentInfo = new ComponentInfo(name);
                        String flag = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 69));
                        if (!Helpers.stringToBoolean(flag, true)) {
                            manifestInfo.addForbiddenService(componentInfo);
                        }
                        currentComponent = componentInfo;
                    } else if (StringDecryptKt.decode(new byte[]{}, 5).equals(tag)) {
                        // A fresh filter is created for every such tag and replaces the previous
                        // one for the action, category and data tags that follow.
                        IntentFilter newFilter = new IntentFilter();
                        // The filter is attached only when the current component is an
                        // ActivityComponent; after a service or meta-data entry it still collects
                        // actions but belongs to no component.
                        if (currentComponent instanceof ActivityComponent) {
                            ((ActivityComponent) currentComponent).addIntentFilter(newFilter);
                        }
                        intentFilter = newFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 73).equals(tag)) {
                        // If no filter tag has appeared yet, intentFilter is null and this call
                        // throws; the catch below logs it and parsing stops with what was
                        // collected so far.
                        intentFilter.addAction(xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 190)));
                    } else if (StringDecoder.decode(new byte[]{}, 19).equals(tag)) {
                        intentFilter.addCategory(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 45)));
                    } else if (StringDecryptKt.decode(new byte[]{}, 71).equals(tag)) {
                        String scheme = xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 56));
                        if (!TextUtils.isEmpty(scheme)) {
                            // The scheme gets the same package-name substitution as component
                            // names before being added.
                            intentFilter.addDataScheme(scheme.replace(StringDecoder.decode(new byte[]{}, 233), context.getPackageName()));
                        }
                        String host = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 159));
                        if (!TextUtils.isEmpty(host)) {
                            // Passing a null port to addDataAuthority matches the host on any
                            // port.
                            intentFilter.addDataAuthority(host, null);
                        }
                        String path = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 83));
                        if (!TextUtils.isEmpty(path)) {
                            // PATTERN_LITERAL makes the path match only an identical string, with
                            // no prefix or wildcard handling.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 141).equals(tag)) {
                        String name = xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 165));
                        ComponentInfo componentInfo = new ComponentInfo(name);
                        // Unlike the earlier ComponentInfo branch, this one records every entry
                        // without checking a flag.
                        manifestInfo.addService(componentInfo);
                        currentComponent = componentInfo;
                    } else if (StringDecryptKt.decode(new byte[]{}, 118).equals(tag)) {
                        String name = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 175));
                        String value = xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 196));
                        // For one decoded name the attribute value is discarded and replaced by a
                        // fixed decoded value.
                        if (StringDecryptKt.decode(new byte[]{}, 2).equals(name)) {
                            value = StringDecryptKt.decode(new byte[]{}, 188);
                        }
                        MetaDataInfo metaDataInfo = new MetaDataInfo(name, value);
                        manifestInfo.addMetaData(metaDataInfo);
                        // Storing meta-data as the current component means a later filter tag is
                        // not attached, because MetaDataInfo is not an ActivityComponent.
                        currentComponent = metaDataInfo;
                    } else if (StringDecryptKt.decode(new byte[]{}, 6).equals(tag)) {
                        String flag = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 59));
                        if (!Helpers.stringToBoolean(flag, true)) {
                            // The resource name is added only when the flag converts to false; the
                            // primary, secondary and tertiary branches follow the same rule and
                            // write to separate lists.
                            manifestInfo.addPrimaryResourceName(xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 0)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 40).equals(tag)) {
                        String flag = xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 51));
                        if (!Helpers.stringToBoolean(flag, true)) {
                            manifestInfo.addSecondaryResourceName(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 28)));
                        }
                    } else if (StringDecryptKt.decode(new byte[]{}, 238).equals(tag)
                            && !Helpers.stringToBoolean(xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 212)), true)) {
                        manifestInfo.addTertiaryResourceName(xpp.getAttributeValue(null, StringDecryptKt.decode(new byte[]{}, 102)));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and everything parsed before it remains in
            // manifestInfo.
            LOG.d(StringDecryptKt.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 17), e);
        } finally {
            try {
                // Closing is attempted in every case, and a failure while closing is ignored so it
                // cannot hide the result.
                manifestXmlInput.close();
            } catch (IOException e) {
            }
        }
        return manifestInfo;
    }
}
