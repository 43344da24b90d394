/*
 * Reads a fixed set of four named values through a method found by reflection on a class loaded
 * with the platform Context's class loader. Class, method and key names are each decoded in two
 * stages before use. Only non-empty results are stored, keyed by the decoded name. Any exception
 * ends the scan and returns the entries collected so far.
 */
package com.vivo.mobilead.antifraud.device;

import stringcodec.runtime.text.cipher.tables.PrimaryStringDecoder;
import stringcodec.runtime.text.cipher.tables.SecondaryStringDecoder;

import android.content.Context;

import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemPropertyReader2 {
    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            ClassLoader classLoader = Context.class.getClassLoader();
            Class<?> loadedClass = classLoader.loadClass(StringUtils.decodeXorHex(SecondaryStringDecoder.decode(new byte[0], 16)));
            Method mGBI = loadedClass.getMethod(StringUtils.decodeXorHex(SecondaryStringDecoder.decode(new byte[0], 18)), new Class[]{String.class});
            mGBI.setAccessible(true);
            List<String> searchValues = new ArrayList<>();
            searchValues.add(StringUtils.decodeXorHex(PrimaryStringDecoder.decode(new byte[0], 47)));
            searchValues.add(StringUtils.decodeXorHex(SecondaryStringDecoder.decode(new byte[0], 168)));
            searchValues.add(StringUtils.decodeXorHex(SecondaryStringDecoder.decode(new byte[0], 4)));
            searchValues.add(StringUtils.decodeXorHex(PrimaryStringDecoder.decode(new byte[0], 73)));
            for (String value : searchValues) {
                // The class object is passed as the receiver, and Method.invoke ignores that
                // receiver for a static method. A null or empty result leaves the key out of the
                // map.
                String result = (String) mGBI.invoke(loadedClass, value);
                if (result != null && !result.isEmpty()) {
                    hashMap.put(value, result);
                }
            }
        } catch (Exception e) {
        }
        return hashMap;
    }
}
