/*
 * Works out which ROM group a device belongs to, plus a version string, and caches the answer for
 * the process. getRomInfo lowercases Build.BRAND and Build.MANUFACTURER and tests them against the
 * key arrays in a fixed order. For the first nine groups it also reads a version through
 * getSystemProperty. getSystemProperty tries these sources in turn: a reflective method on Build,
 * a shell command, a properties file under the system root, an older reflective lookup, and
 * finally Build.DISPLAY. The two static caches, cachedInfo and propertyMethod, are shared by every
 * caller.
 */
package app.binder;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RomDetector {

    /**
     * Set on the first getRomInfo call; later calls return this same object without detecting
     * again.
     */
    public static RomInfo cachedInfo;
    /**
     * Reflective property getter found on Build, looked up under the class lock in
     * getSystemProperty; it stays null if the lookup fails, so the lookup is retried on the next
     * call.
     */
    public static java.lang.reflect.Method propertyMethod;

    /**
     * Each array lists lowercase substrings for one ROM group, and its first entry becomes the
     * reported romName when the group matches. An empty array never matches, because
     * containsAnyKey then has no key to test.
     */
    public static final String[] emuiKeys = {};
    public static final String[] miuiKeys = {};
    public static final String[] flymeKeys = {};
    public static final String[] oppoKeys = {
            StringDecoder.decode(new byte[]{}, 128)
    };
    public static final String[] vivoKeys = {};
    public static final String[] smartisanKeys = {};
    public static final String[] lenovoKeys = {};
    public static final String[] nokiaKeys = {};
    public static final String[] meizuKeys = {};
    public static final String[] tenthRomKeys = {};
    public static final String[] eleventhRomKeys = {};
    public static final String[] twelfthRomKeys = {};
    public static final String[] thirteenthRomKeys = {};
    public static final String[] fourteenthRomKeys = {};
    public static final String[] fifteenthRomKeys = {};
    public static final String[] sixteenthRomKeys = {};
    public static final String[] seventeenthRomKeys = {};
    public static final String[] eighteenthRomKeys = {};
    public static final String[] nineteenthRomKeys = {};
    public static final String[] twentiethRomKeys = {};

    /**
     * Returns the cached result when present; otherwise runs detection once and keeps the result.
     */
    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        // Stored before detection starts, so every return below hands back this same instance.
        cachedInfo = new RomInfo();

        String brand;
        try {
            String rawBrand = android.os.Build.BRAND;
            // An empty or unreadable brand is replaced by a decoded default, so the contains tests
            // below get a default string instead of the raw value.
            brand = TextUtils.isEmpty(rawBrand)
                    ? StringDecoder.decode(new byte[]{}, 136)
                    : rawBrand.toLowerCase();
        } catch (Throwable ignored) {
            brand = StringDecoder.decode(new byte[]{}, 136);
        }

        String manufacturer;
        try {
            String rawManufacturer = android.os.Build.MANUFACTURER;
            manufacturer = TextUtils.isEmpty(rawManufacturer)
                    ? Base64CipherKt.decodeAndDecrypt(new byte[]{}, 49)
                    : rawManufacturer.toLowerCase();
        } catch (Throwable ignored) {
            manufacturer = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 49);
        }

        // Groups are tested in this order and the first match wins, so a brand or manufacturer
        // holding keys from two groups is reported as the earlier group.
        if (containsAnyKey(brand, manufacturer, emuiKeys)) {
            cachedInfo.romName = emuiKeys[0];
            String output = getSystemProperty(StringDecoder.decode(new byte[]{}, 144));
            // split takes a regular expression. When the separator occurs, parts[1] is the piece
            // after its first occurrence; a value split into three pieces yields the middle one.
            // With no separator, parts holds only the whole output, and that is used.
            String[] parts = output.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 103));
            cachedInfo.romVersion = parts.length > 1 ? parts[1] : output;
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, miuiKeys)) {
            cachedInfo.romName = miuiKeys[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 185));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, flymeKeys)) {
            cachedInfo.romName = flymeKeys[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 84));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, oppoKeys)) {
            cachedInfo.romName = oppoKeys[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 171));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, vivoKeys)) {
            cachedInfo.romName = vivoKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 11));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, smartisanKeys)) {
            cachedInfo.romName = smartisanKeys[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 207));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, lenovoKeys)) {
            cachedInfo.romName = lenovoKeys[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 225));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, nokiaKeys)) {
            cachedInfo.romName = nokiaKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 17));
            return cachedInfo;
        }
        if (containsAnyKey(brand, manufacturer, meizuKeys)) {
            cachedInfo.romName = meizuKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 131));
            return cachedInfo;
        }
        // These remaining groups only set a name; their version comes from the shared line after
        // the chain.
        if (containsAnyKey(brand, manufacturer, tenthRomKeys)) {
            cachedInfo.romName = tenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, eleventhRomKeys)) {
            cachedInfo.romName = eleventhRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, twelfthRomKeys)) {
            cachedInfo.romName = twelfthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, thirteenthRomKeys)) {
            cachedInfo.romName = thirteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, fourteenthRomKeys)) {
            cachedInfo.romName = fourteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, fifteenthRomKeys)) {
            cachedInfo.romName = fifteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, sixteenthRomKeys)) {
            cachedInfo.romName = sixteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, seventeenthRomKeys)) {
            cachedInfo.romName = seventeenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, eighteenthRomKeys)) {
            cachedInfo.romName = eighteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, nineteenthRomKeys)) {
            cachedInfo.romName = nineteenthRomKeys[0];
        } else if (containsAnyKey(brand, manufacturer, twentiethRomKeys)) {
            cachedInfo.romName = twentiethRomKeys[0];
        } else {
            // No group matched, so the lowercased manufacturer string, or its decoded default,
            // becomes the name.
            cachedInfo.romName = manufacturer;
        }
        // An empty key makes getSystemProperty return an empty string at once, so romVersion is
        // always empty on this path.
        cachedInfo.romVersion = getSystemProperty(""); // 默认属性键为空字符串，无法准确获取
        return cachedInfo;
    }

    public static boolean isMiuiRom() {
        // Compares names against the first miuiKeys entry, which triggers detection if it has not
        // run yet.
        return miuiKeys[0].equals(getRomInfo().romName);
    }

    public static class RomInfo {

        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // Joins name and version between decoded fragments; a null field prints as the text
            // null.
            return Base64CipherKt.decodeAndDecrypt(new byte[]{}, 200) + romName + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 65) + romVersion + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 120);
        }
    }

    /**
     * Plain substring test over both strings. For brand "abcxyz" and key "xyz" it returns true at
     * the first matching key; with no keys, or none found, it returns false.
     */
    public static boolean containsAnyKey(final String brand, final String manufacturer, final String... keys) {
        for (final String key : keys) {
            // 要求 romKey 值都是小写
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取系统属性
     *
     * @param propertyKey 属性键，为空时直接返回空字符串
     */
    public static String getSystemProperty(final String propertyKey) {
        if (TextUtils.isEmpty(propertyKey)) {
            return "";
        }
        String propertyValue = "";
        // 优先使用反射方式读取
        synchronized (RomDetector.class) {
            // The lookup runs under the class lock so that only one thread stores the method; the
            // null check and invoke below run outside the lock.
            if (propertyMethod == null) {
                final String getMethodName = StringDecoder.decode(new byte[]{}, 154);
                Method declaredMethod;
                try {
                    // getDeclaredMethod finds a method declared on Build itself with a single
                    // String parameter, whatever its visibility; setAccessible below lets it be
                    // called even if it is not public.
                    declaredMethod = Build.class.getDeclaredMethod(getMethodName, String.class);
                } catch (final NoSuchMethodException e) {
                    e.printStackTrace();
                    declaredMethod = null;
                }
                if (declaredMethod != null) {
                    declaredMethod.setAccessible(true);
                    propertyMethod = declaredMethod;
                }
            }
        }
        if (propertyMethod != null) {
            try {
                // Invoked with a null receiver, as a static method. Any failure or empty result
                // leaves propertyValue empty and falls through to the shell path.
                propertyValue = (String) propertyMethod.invoke(null, propertyKey);
            } catch (final Exception ignored) {
            }
            if (!TextUtils.isEmpty(propertyValue)) {
                return propertyValue;
            }
        }

        // 通过执行命令读取属性
        if (!TextUtils.isEmpty(propertyKey)) {
            BufferedReader bufferedReader = null;
            try {
                final String shellCommand = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 250);
                // The key is appended directly to the decoded command prefix, with no separator
                // added here.
                final Process process = Runtime.getRuntime().exec(shellCommand + propertyKey);
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // Only the first output line is kept. readLine gives null when there is no output,
                // and TextUtils.isEmpty treats null as empty, so the file fallback still runs.
                propertyValue = bufferedReader.readLine();
            } catch (final IOException ignored) {
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (final IOException ignored) {
                }
            }
        }

        // 以上获取都为空，再读取系统目录下的属性文件
        if (TextUtils.isEmpty(propertyValue)) {
            propertyValue = "";
            try {
                final Properties properties = new Properties();
                // Reads a properties file under Environment.getRootDirectory(). A missing file or
                // a load error is swallowed and leaves the value empty.
                final FileInputStream inputStream = new FileInputStream(new File(Environment.getRootDirectory(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 232)));
                properties.load(inputStream);
                propertyValue = properties.getProperty(propertyKey, "");
            } catch (final Exception ignored) {
            }
            // Android P 以下再通过反射读取
            if (TextUtils.isEmpty(propertyValue) && Build.VERSION.SDK_INT < 28) {
                try {
                    final Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 64));
                    final String getMethodName = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 17);
                    final Method method = clazz.getMethod(getMethodName, String.class, String.class);
                    // Calls the two-String getter, passing the key and an empty string as the
                    // second argument; any reflection failure is ignored.
                    propertyValue = (String) method.invoke(clazz, propertyKey, "");
                } catch (final Exception ignored) {
                }
            }
        }

        // 如果还是读取不到或者等于特定值，就改用当前系统显示版本
        if (TextUtils.isEmpty(propertyValue)
                || propertyValue.equals(StringDecoder.decode(new byte[]{}, 237))) {
            try {
                // Reached when every source gave nothing, or gave the one decoded value this code
                // treats as unusable; a non-empty display string is then lowercased and used.
                final String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    propertyValue = display.toLowerCase();
                }
            } catch (final Throwable ignored) {
            }
        }

        // If even Build.DISPLAY gave nothing, a decoded default is returned instead of an empty
        // string.
        return TextUtils.isEmpty(propertyValue)
                ? Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173) : propertyValue;
    }
}
