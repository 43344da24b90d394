/*
 * Collects the string form of a class's static field values into a map keyed by lowercase field
 * name. The class name, the optional extra field and the list of allowed names are all produced at
 * runtime by decoding calls. Any failure stops collection and returns the entries gathered so far,
 * so callers get a possibly partial map rather than an exception.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldReader {

    //read the static fields whose lowercase names are listed in the selected name string
    public static HashMap<String, String> readStaticFields(boolean includeExtra) {
        HashMap<String, String> fieldValues = new HashMap<>();
        try {
            String className = StringUtils.decodeXorHex(Base64CipherKt.decode(new byte[]{}, 199));
            Field[] fields = ReflectUtil.getFields(className);
            if(includeExtra) {
                // A failure reading the extra field is swallowed here so the field scan below
                // still runs.
                try {
                    Object value = ReflectUtil.getFieldValue(className,
                            StringUtils.decodeXorHex(Base64CipherKt.decode(new byte[]{}, 77)));
                    if(value != null) {
                        fieldValues.put(StringUtils.decodeXorHex(Base64CipherKt.decode(new byte[]{}, 223)), value.toString());
                    }
                } catch (Throwable e) {

                }
            }
            // The allowed list is a single string searched with contains, so a field is kept when
            // its lowercase name appears anywhere in it, even as part of a longer name;
            // includeExtra picks which list is used.
            String allowedNames = StringUtils.decodeXorHex((includeExtra ? StringDecoder.decode(new byte[]{}, 32) : StringDecoder.decode(new byte[]{}, 196)));

            for(Field f : fields) {
                f.setAccessible(true);
                String fieldName = f.getName().toLowerCase();
                if(allowedNames.contains(fieldName)) {
                    // get(null) only works for static fields; an instance field or a null value
                    // throws, which the outer catch turns into an early return of the map built so
                    // far.
                    fieldValues.put(fieldName, f.get(null).toString());
                }
            }
        } catch (Exception e) {
        }
        return fieldValues;
    }
}
