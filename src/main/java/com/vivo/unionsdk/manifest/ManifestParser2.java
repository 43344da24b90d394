/*
 * Reads an XML stream with a pull parser and fills a ComponentSet with what it finds: activity
 * entries, generic component entries, intent filters with their actions, categories and data,
 * metadata name/value pairs, and bare component names. Each tag is matched against decoded
 * constants, and many entries go to an included or an excluded/skipped list depending on a boolean
 * attribute. The parse is a single forward pass. It carries only the most recent activity,
 * component and intent filter between events, so child tags attach to whichever parent tag came
 * last. Null input gives null, and a parse error gives the set built so far.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless holder for the single static parse entry point; all parse state lives in locals of one
 * call.
 */
public class ManifestParser2 {
    /**
     * Consumes and closes the stream, and returns a ComponentSet that may be partial if parsing
     * stopped early.
     */
    public static ComponentSet parse(Context context, InputStream inputStream) {
        // A null stream yields null rather than an empty set, so callers must handle both results.
        if (inputStream == null) {
            return null;
        }

        ComponentSet componentSet = new ComponentSet();
        String tagName;
        // These three locals persist across loop iterations and are only ever replaced, never
        // cleared, so end tags do not reset them.
        ActivityEntry currentActivity = null;
        ComponentEntry currentComponent = null;
        IntentFilter currentIntentFilter = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The second argument to setInput is the name of the character encoding used to read
            // the stream.
            xmlPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 112));
            int type = xmlPullParser.getEventType();

            // Only START_TAG events are handled; every other event falls through to next() without
            // touching state.
            while (true)
            {
                if (type == XmlPullParser.END_DOCUMENT) {
                    return componentSet;
                }
                tagName = xmlPullParser.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (Base64CipherKt.decode(new byte[]{}, 138).equals(tagName)) {
                            String activityName = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 251));
                            if (!TextUtils.isEmpty(activityName)) {
                                // Every occurrence of a decoded marker in the name is replaced
                                // with the host package name; an empty or absent name is kept as
                                // is.
                                activityName = activityName.replace(StringDecoder.decode(new byte[]{}, 200), context.getPackageName());
                            }
                            currentActivity = new ActivityEntry(activityName);
                            currentComponent = currentActivity;
                            // Helpers.stringToBoolean is given true as its fallback; when the
                            // attribute resolves to false the activity goes to the excluded list
                            // and no theme is looked up.
                            if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 29)), true)) {
                                componentSet.addExcludedActivity(currentActivity);
                                break;
                            } else {
                                componentSet.addActivity(currentActivity);
                                String themeItem = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 35));
                                int theme = 0;
                                String themeName = null;
                                if (!TextUtils.isEmpty(themeItem)) {
                                    // Keeps the text after the last separator; with no separator
                                    // lastIndexOf gives -1, so the start index is 0 and the whole
                                    // value is used.
                                    themeName = themeItem.substring(themeItem.lastIndexOf(Base64CipherKt.decode(new byte[]{}, 229)) + 1, themeItem.length());
                                }
                                if (!TextUtils.isEmpty(themeName)) {
                                    // getIdentifier returns 0 when no resource matches, so a
                                    // missing or unknown theme ends up as 0.
                                    theme = context.getResources().getIdentifier(themeName, Base64CipherKt.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 45));
                                }
                                // setTheme runs even when theme is 0, so every included activity
                                // gets an explicit theme value.
                                currentActivity.setTheme(theme);
                                break;
                            }
                        } else if (Base64CipherKt.decode(new byte[]{}, 90).equals(tagName)) {
                            // Unlike the branch above, the name is taken without package
                            // substitution, and when the flag is not false the entry is added to
                            // no list but still becomes current, so later intent filters attach to
                            // it.
                            currentActivity = new ActivityEntry(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 185)));
                            currentComponent = currentActivity;
                            if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 229)), true)) {
                                componentSet.addSkippedActivity(currentActivity);
                                break;
                            }
                        } else {
                            if (StringDecoder.decode(new byte[]{}, 65).equals(tagName)) {
                                // A plain component replaces the current one, so intent filters
                                // that follow it fail the ActivityEntry check and are not attached
                                // anywhere.
                                currentComponent = new ComponentEntry(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 111)));
                                if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 215)), true)) {
                                    componentSet.addExcludedComponent(currentComponent);
                                }
                            } else if (StringDecoder.decode(new byte[]{}, 9).equals(tagName)) {
                                // The new filter becomes current even when it is not attached, so
                                // its child tags still fill it.
                                currentIntentFilter = new IntentFilter();
                                // An intent filter belongs to the most recently parsed component if that is an activity
                                if (currentComponent instanceof ActivityEntry) {
                                    ((ActivityEntry) currentComponent).addIntentFilter(currentIntentFilter);
                                }
                            } else if (Base64CipherKt.decode(new byte[]{}, 69).equals(tagName)) {
                                // Actions and categories go into the most recent filter, whatever
                                // the nesting depth.
                                currentIntentFilter.addAction(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 49)));
                            } else if (StringDecoder.decode(new byte[]{}, 77).equals(tagName)) {
                                currentIntentFilter.addCategory(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 172)));
                            } else if (Base64CipherKt.decode(new byte[]{}, 78).equals(tagName)) {
                                // Scheme, authority and path are each optional; empty values are
                                // skipped, and only the scheme gets package substitution.
                                String scheme = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 47));
                                if (!TextUtils.isEmpty(scheme)) {
                                    currentIntentFilter.addDataScheme(scheme.replace(Base64CipherKt.decode(new byte[]{}, 68), context.getPackageName()));
                                }
                                String authority = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 84));
                                if (!TextUtils.isEmpty(authority)) {
                                    // A null port registers the authority for its host alone.
                                    currentIntentFilter.addDataAuthority(authority, null);
                                }
                                String path = xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 243));
                                if (!TextUtils.isEmpty(path)) {
                                    // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the
                                    // path must match exactly.
                                    currentIntentFilter.addDataPath(path, 0);
                                }
                            } else if (StringDecoder.decode(new byte[]{}, 49).equals(tagName)) {
                                // Components from this tag are always added to the included list
                                // and become current.
                                currentComponent = new ComponentEntry(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 173)));
                                componentSet.addComponent(currentComponent);
                            } else if (Base64CipherKt.decode(new byte[]{}, 235).equals(tagName)) {
                                String name = xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 56));
                                String value = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 252));
                                // For one specific metadata name, the stored value is a decoded
                                // constant rather than the attribute's value.
                                if (Base64CipherKt.decode(new byte[]{}, 128).equals(name)) {
                                    value = StringDecoder.decode(new byte[]{}, 205);
                                }
                                MetaDataItem metaDataItem = new MetaDataItem(name, value);
                                componentSet.addMetaData(metaDataItem);
                            } else if (StringDecoder.decode(new byte[]{}, 180).equals(tagName)) {
                                // The name-only tags here record just a component name string, and
                                // only when their flag resolves to false.
                                if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 50)), true)) {
                                    componentSet.addExcludedComponentName(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 60)));
                                }
                            } else if (Base64CipherKt.decode(new byte[]{}, 164).equals(tagName)) {
                                if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 104)), true)) {
                                    componentSet.addComponentName(xmlPullParser.getAttributeValue(null, Base64CipherKt.decode(new byte[]{}, 47)));
                                }
                            } else if (StringDecoder.decode(new byte[]{}, 246).equals(tagName) && !Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 18)), true)) {
                                componentSet.addSkippedActivityName(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 16)));
                            }
                        }
                }

                // END_DOCUMENT is tested at the top of the loop, so this call's result is checked
                // before anything else is read.
                type = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any exception stops the parse, is logged, and returns the entries added so far; the
            // finally block still closes the stream.
            LOG.d(StringDecoder.decode(new byte[]{}, 49), Base64CipherKt.decode(new byte[]{}, 145), e);
            return componentSet;
        } finally {
            if (inputStream != null) {
                try {
                    // A failure while closing is swallowed, so it cannot replace the value already
                    // being returned.
                    inputStream.close();
                } catch (IOException ignored) { }
            }
        }
    }
}
