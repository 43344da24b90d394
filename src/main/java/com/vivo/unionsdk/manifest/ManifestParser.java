/*
 * Builds an ApkInfo describing the host app's own package by instantiating a framework parser
 * class through reflection and running it on the installed APK file. The parser class name, method
 * name and field names come from runtime string lookups. The constructor and parse-method
 * signatures switch at API 21. The parsed package object is then read field by field: two lists go
 * through addActivities, one through addServices, one string list through addNames and one Bundle
 * through addBundle. Every reflective failure ends in one catch, so callers get either a filled
 * ApkInfo or null.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.base64.codec.strings.AdRequester;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ApkInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ManifestParser {
    // Reads the app's declared components from its own APK through reflection.
    public static ApkInfo loadManifestInfo(Context context) {
        ApplicationInfo info = null;
        try {
            // A missing package is swallowed here and turns into the null return just below.
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null) {
            return null;
        }
        try {
            ApkInfo apkInfo = new ApkInfo();
            // Below API 21 the parser is built with the APK path and parses with four arguments;
            // from 21 on it has a no-argument constructor and parses with a File and a flags int.
            boolean legacyApi = Build.VERSION.SDK_INT < 21;
            Object packageParser = createInstance(AdRequester.decodeAndDecrypt(new byte[]{}, 1), legacyApi ? new Class[]{String.class} : null, legacyApi ? new Object[]{info.sourceDir} : null);
            Method parsePackageMethod = findMethod(packageParser, legacyApi ? StringDecoder.decode(new byte[]{}, 240) : StringDecoder.decode(new byte[]{}, 240), legacyApi ? new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE} : new Class[]{File.class, Integer.TYPE});
            DisplayMetrics metrics = new DisplayMetrics();
            // The DisplayMetrics object only fills an argument slot of the legacy signature, so
            // default values are enough.
            metrics.setToDefaults();
            // Flags are 0 in both branches; the path is passed both as a File and, on the legacy
            // branch, as a String.
            Object pkg = legacyApi ? parsePackageMethod.invoke(packageParser, new Object[]{new File(info.sourceDir), info.sourceDir, metrics, Integer.valueOf(0)}) : parsePackageMethod.invoke(packageParser, new Object[]{new File(info.sourceDir), Integer.valueOf(0)});
            // The Boolean flag picks the destination: false adds entries as activities, true adds
            // them as receivers.
            addActivities(apkInfo, findDeclaredField(pkg, AdRequester.decodeAndDecrypt(new byte[]{}, 220)).get(pkg), Boolean.valueOf(false));
            addActivities(apkInfo, findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 232)).get(pkg), Boolean.valueOf(true));
            addServices(apkInfo, findDeclaredField(pkg, AdRequester.decodeAndDecrypt(new byte[]{}, 21)).get(pkg));
            addNames(apkInfo, (ArrayList) findDeclaredField(pkg, StringDecoder.decode(new byte[]{}, 35)).get(pkg));
            addBundle(apkInfo, (Bundle) findDeclaredField(pkg, AdRequester.decodeAndDecrypt(new byte[]{}, 105)).get(pkg));
            return apkInfo;
        } catch (Exception e) {
            LOG.e(AdRequester.decodeAndDecrypt(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 174), e);
            return null;
        }
    }

    /**
     * Uses getField, so only public fields are found, including public fields inherited from
     * superclasses.
     */
    private static Field findPublicField(Object object, String fieldName) throws NoSuchFieldException {
        Field f = object.getClass().getField(fieldName);
        f.setAccessible(true);
        return f;
    }

    /**
     * Each element of the list is a parser component object. Its info field gives the name and
     * theme, and its public filter list is copied. A null list adds nothing, but a null info
     * throws and aborts the whole load.
     */
    private static void addActivities(ApkInfo apkInfo, Object object, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> activities = (ArrayList) object;
        if (activities != null) {
            Iterator it = activities.iterator();
            while (it.hasNext()) {
                Object activity = it.next();
                ActivityInfo info = (ActivityInfo) findDeclaredField(activity, AdRequester.decodeAndDecrypt(new byte[]{}, 225)).get(activity);
                ActivityEntry activityEntry = new ActivityEntry(info.name);
                activityEntry.setTheme(info.theme);
                ArrayList<IntentFilter> filters = (ArrayList) findPublicField(activity, StringDecoder.decode(new byte[]{}, 18)).get(activity);
                if (filters != null) {
                    Iterator it2 = filters.iterator();
                    while (it2.hasNext()) {
                        activityEntry.addIntentFilter((IntentFilter) it2.next());
                    }
                }
                if (isReceiver.booleanValue()) {
                    apkInfo.addReceiver(activityEntry);
                } else {
                    apkInfo.addActivity(activityEntry);
                }
            }
        }
    }

    /**
     * Services keep only their name as a plain ComponentEntry; no theme or intent filters are read
     * for them.
     */
    private static void addServices(ApkInfo apkInfo, Object object) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> services = (ArrayList) object;
        if (services != null) {
            Iterator it = services.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                ServiceInfo info = (ServiceInfo) findDeclaredField(service, AdRequester.decodeAndDecrypt(new byte[]{}, 179)).get(service);
                apkInfo.addService(new ComponentEntry(info.name));
            }
        }
    }

    /**
     * A null list is skipped, and each string, including duplicates, becomes its own
     * ComponentEntry in order.
     */
    private static void addNames(ApkInfo apkInfo, ArrayList<String> names) {
        if (names != null) {
            Iterator it = names.iterator();
            while (it.hasNext()) {
                apkInfo.addNamedEntry(new ComponentEntry((String) it.next()));
            }
        }
    }

    /**
     * A null Bundle leaves whatever bundle ApkInfo already holds untouched.
     */
    private static void addBundle(ApkInfo apkInfo, Bundle bundle) {
        if (bundle != null) {
            apkInfo.setBundle(bundle);
        }
    }

    private static Object createInstance(String className, Class<?>[] parameterTypes, Object[] parameters) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> targetClass = Class.forName(className);
        // A null parameterTypes array means the no-argument declared constructor; parameters must
        // match parameterTypes in length and order.
        Constructor<?> constructor = parameterTypes == null ? targetClass.getDeclaredConstructor(new Class[0]) : targetClass.getDeclaredConstructor(parameterTypes);
        if (parameters != null) {
            return constructor.newInstance(parameters);
        }
        return constructor.newInstance(new Object[0]);
    }

    private static Method findMethod(Object object, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod searches only the runtime class itself, not its superclasses, and
        // setAccessible allows non-public methods to be invoked.
        Method method = object.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static Field findDeclaredField(Object object, String name) throws NoSuchFieldException {
        // Looks only at fields declared on the object's own runtime class; setAccessible below
        // makes private ones readable.
        Field field = object.getClass().getDeclaredField(name);
        if (field == null) {
            field = object.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
