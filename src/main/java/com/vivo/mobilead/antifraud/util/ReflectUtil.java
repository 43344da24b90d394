/*
 * Looks up a class by name and reads its declared fields. getFieldValue makes the field accessible
 * and passes null as the instance, so it reads only static fields, and it throws when the class or
 * field is absent.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/** Reads a class's declared fields and static field values by name. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
