/*
 * Stores the debug screen's values in the shared Settings file: strings plus one int flag, each
 * under debug_ followed by a fixed name. Getters answer an empty string, or 0 for the flag, when
 * nothing is stored or Settings has no context yet, and setters are dropped in that second case.
 * Every read goes straight to the file, so a value set here is seen by the next getter and by the
 * next start.
 */
package com.toolkit.settings.debug.prefs.util;

import app.sdk.core.util.Settings;

/**
 * The debug screen's settings, kept in the app's settings file so that the next start reads them
 * back. Before the first screen hands in the context, the getters answer empty values.
 */
public class Utils {
    /**
     * The prefix keeps these keys apart from the other users of the same settings file; for
     * example, the mode is stored as debug_mode.
     */
    private static final String PREFIX = "debug_";

    public static String getFirstValue() {
        return Settings.getString(PREFIX + "first_value", "");
    }

    /**
     * Writes debug_first_value, the same key getFirstValue reads, even though the setter's name is
     * shorter.
     */
    public static void setFirst(String value) {
        Settings.putString(PREFIX + "first_value", value);
    }

    public static String getValue() {
        return Settings.getString(PREFIX + "value", "");
    }

    /**
     * Writes debug_value, the same key that getValue reads.
     */
    public static void setValue(String value) {
        Settings.putString(PREFIX + "value", value);
    }

    public static String getMode() {
        return Settings.getString(PREFIX + "mode", "");
    }

    public static void setMode(String value) {
        Settings.putString(PREFIX + "mode", value);
    }

    public static String getType() {
        return Settings.getString(PREFIX + "type", "");
    }

    public static void setType(String value) {
        Settings.putString(PREFIX + "type", value);
    }

    public static String getSecondValue() {
        return Settings.getString(PREFIX + "second_value", "");
    }

    /**
     * Writes debug_second_value, the same key that getSecondValue reads.
     */
    public static void setSecond(String value) {
        Settings.putString(PREFIX + "second_value", value);
    }

    public static String getSize() {
        return Settings.getString(PREFIX + "size", "");
    }

    public static void setSize(String value) {
        Settings.putString(PREFIX + "size", value);
    }

    public static String getLevel() {
        return Settings.getString(PREFIX + "level", "");
    }

    public static void setLevel(String value) {
        Settings.putString(PREFIX + "level", value);
    }

    public static String getRate() {
        return Settings.getString(PREFIX + "rate", "");
    }

    public static void setRate(String value) {
        Settings.putString(PREFIX + "rate", value);
    }

    public static String getKey() {
        return Settings.getString(PREFIX + "key", "");
    }

    public static void setKey(String value) {
        Settings.putString(PREFIX + "key", value);
    }

    public static String getName() {
        return Settings.getString(PREFIX + "name", "");
    }

    public static void setName(String value) {
        Settings.putString(PREFIX + "name", value);
    }

    /**
     * The flag is the one int entry; reading it with getString, or a string key with getInt, makes
     * SharedPreferences throw a ClassCastException.
     */
    public static int getFlag() {
        return Settings.getInt(PREFIX + "flag", 0);
    }

    public static void setFlag(int value) {
        Settings.putInt(PREFIX + "flag", value);
    }

    /**
     * The ten info getters have no setters in this class, so each answers an empty string unless
     * its debug_info key has been written by other code.
     */
    public static String getInfoOne() {
        return Settings.getString(PREFIX + "info_one", "");
    }

    public static String getInfoTwo() {
        return Settings.getString(PREFIX + "info_two", "");
    }

    public static String getInfoThree() {
        return Settings.getString(PREFIX + "info_three", "");
    }

    public static String getInfoFour() {
        return Settings.getString(PREFIX + "info_four", "");
    }

    public static String getInfoFive() {
        return Settings.getString(PREFIX + "info_five", "");
    }

    public static String getInfoSix() {
        return Settings.getString(PREFIX + "info_six", "");
    }

    public static String getInfoSeven() {
        return Settings.getString(PREFIX + "info_seven", "");
    }

    public static String getInfoEight() {
        return Settings.getString(PREFIX + "info_eight", "");
    }

    public static String getInfoNine() {
        return Settings.getString(PREFIX + "info_nine", "");
    }

    public static String getInfoTen() {
        return Settings.getString(PREFIX + "info_ten", "");
    }

    /** The label followed by the value stored under the key. */
    public static String formatInfo(String label, String key) {
        // The key gets the same prefix, so formatInfo("Mode: ", "mode") reads debug_mode and
        // answers "Mode: " followed by its value, or just "Mode: " when it is unset; a null label
        // is joined as "null".
        return label + Settings.getString(PREFIX + key, "");
    }
}
