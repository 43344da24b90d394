/*
 * Validates the host app's installed manifest and resources against an expected description read
 * from an asset, and collects every mismatch as a text entry in a shared error list. doTask reads
 * the asset into memory and has ManifestParser2 turn it into the expected ComponentSet. It then
 * loads the actual ApkInfo through ManifestParser and runs the check methods in a fixed order,
 * each appending to errors. reportErrors joins the list, logs it and throws
 * IllegalArgumentException when it holds any entry. The early exits for a missing asset, an
 * unparsable description or a missing ApkInfo report at once, so the checks never run on null
 * input.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ApkInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the host app's manifest and resources against the expectations bundled in the assets
 * and throws when any mismatch was found.
 */
public class ManifestCheckTask extends SafetyTask {


    private Context context;
    /**
     * Shared accumulator for all checks, one message per mismatch. It is never cleared, so entries
     * persist if doTask runs again on the same instance.
     */
    private ArrayList<String> errors = new ArrayList<String>();

    public ManifestCheckTask(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void doTask() {
        InputStream inputstream = null;
        byte[] data = null;
        try {
            try {
                // If open throws, the exception is only logged and inputstream stays null, which
                // the next check turns into an error.
                inputstream = context.getAssets().open(StringDecoder.decode(new byte[]{}, 201));
            } catch (IOException e) {
                LOG.e(Base64CipherKt.decode(new byte[]{}, 19), Base64CipherKt.decode(new byte[]{}, 229), e);
            }
            if (inputstream == null) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 185));
                // errors now has an entry, so reportErrors throws instead of returning; the
                // finally block still closes the stream.
                reportErrors();
                return;
            }
            try {
                data = readStream(inputstream);
            } catch (IOException e) {
                LOG.e(Base64CipherKt.decode(new byte[]{}, 192), Base64CipherKt.decode(new byte[]{}, 88), e);
            }
            // A read failure is only logged: this path returns without adding an error or calling
            // reportErrors, so no exception results.
            if (data == null) {
                LOG.e(StringDecoder.decode(new byte[]{}, 66), Base64CipherKt.decode(new byte[]{}, 176));
                return;
            }
            // A null result means the expected description could not be built, and it is reported
            // as a single error.
            ComponentSet componentSet = ManifestParser2.parse(context, new ByteArrayInputStream(data));

            if (componentSet == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 224));
                reportErrors();
                return;
            }
            ApkInfo apkInfo = ManifestParser.loadManifestInfo(context);
            if (apkInfo == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 205));
                reportErrors();
                return;
            }
            // Each check only appends to errors and none exits doTask, so all of them run and
            // their messages appear in this order in the report.
            checkComponents(componentSet, apkInfo);
            checkForbiddenItems(componentSet, apkInfo);
            checkExcludedComponents(componentSet, apkInfo);
            checkMissingItems(componentSet, apkInfo);
            checkMetaData(componentSet, apkInfo);
            checkOverseasConfig();
            checkResourceNames(componentSet);
        } finally {
            FileUtils.closeQuietly(inputstream);
        }
        // Reached only after every check has run; with an empty list it logs and returns normally.
        reportErrors();
    }

    /**
     * Looks up each expected activity by name among the installed ones. A missing name and a
     * differing theme each add an error, and intent filters are compared only when the themes
     * agree. For example, expected theme 5 against installed theme 7 gives one theme error and
     * skips the filter comparison. Excluded activities that are present add an error of their own.
     */
    private void checkComponents(ComponentSet componentSet, ApkInfo apkInfo) {
        ArrayList<ActivityEntry> activity = componentSet.getActivities();
        ArrayList<ActivityEntry> other = componentSet.getExcludedActivities();
        Map<String, ActivityEntry> s = apkInfo.getActivities();
        for (ActivityEntry a : activity) {
            String name = a.getName();
            ActivityEntry aa = s.get(name);
            if (aa == null) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 249) + name);
            } else {
                int theme = a.getTheme();
                if (theme != aa.getTheme()) {
                    errors.add(Base64CipherKt.decode(new byte[]{}, 179) + name);
                } else {
                    ArrayList<IntentFilter> intentfilter = a.getIntentFilters();
                    ArrayList<IntentFilter> intentfilter2 = aa.getIntentFilters();
                    compareIntentFilters(intentfilter, intentfilter2, name);
                }
            }
        }

        for (ActivityEntry a : other) {
            String name = a.getName();
            ActivityEntry aa = s.get(name);
            if (aa != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 71) + name);
            }
        }
    }

    /**
     * Any forbidden item name found in the installed items map adds an error; names that are
     * absent pass.
     */
    private void checkForbiddenItems(ComponentSet forbidden, ApkInfo apkInfo) {
        Map<String, ComponentEntry> services = apkInfo.getItems();
        for (ComponentEntry e : forbidden.getForbiddenItems()) {
            String cls = e.getName();
            ComponentEntry get = services.get(cls);
            if (get != null) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 130) + cls);
            }
        }
    }

    /**
     * Same rule as the forbidden items, but checked against the installed components map.
     */
    private void checkExcludedComponents(ComponentSet excludedComponents, ApkInfo apkInfo) {
        Map<String, ActivityEntry> activities = apkInfo.getComponents();
        for (ActivityEntry e : excludedComponents.getExcludedComponents()) {
            String cls = e.getName();
            ActivityEntry get = activities.get(cls);
            if (get != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 247) + cls);
            }
        }
    }

    /**
     * The inverse rule: each required entry name that is absent from the installed entries adds an
     * error.
     */
    private void checkMissingItems(ComponentSet excludedComponents, ApkInfo apkInfo) {
        Map<String, ComponentEntry> services = apkInfo.getEntries();
        for (ComponentEntry e : excludedComponents.getRequiredEntries()) {
            String cls = e.getName();
            ComponentEntry get = services.get(cls);
            if (get == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 188) + cls);
            }
        }
    }

    /**
     * Each required key must have a non-empty string value. If the expected value is non-empty,
     * the two must also be equal. Expected "" with installed "x" passes, while expected "a" with
     * installed "b" gives a mismatch error.
     */
    private void checkMetaData(ComponentSet requiredMetaDatas, ApkInfo apkInfo) {
        ArrayList<MetaDataItem> requiredList = requiredMetaDatas.getRequiredMetaData();
        Bundle manifestMetaData = apkInfo.getMetaData();

        if (requiredList.isEmpty()) {
            return;
        }

        // Without any manifest meta-data bundle, every required key is reported as missing.
        if (manifestMetaData == null) {
            for (MetaDataItem item : requiredList) {
                errors.add(StringDecoder.decode(new byte[]{}, 156) + item.getName());
            }
            return;
        }

        for (MetaDataItem item : requiredList) {
            String key = item.getName();
            String value = item.getValue();
            // Bundle.getString returns null for a value that is not a String, such as integer
            // meta-data, so such keys count as missing.
            String manifestValue = manifestMetaData.getString(key);
            if (TextUtils.isEmpty(manifestValue)) {
                errors.add(StringDecoder.decode(new byte[]{}, 141) + key);
            } else if (!TextUtils.isEmpty(value)
                    && !value.equals(manifestValue)) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 118) + key);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a JSON asset and follows three
     * nested levels, where each level's value is a JSON string that is parsed again as an object.
     * It returns without an error only when the innermost value is non-empty and differs from a
     * decoded constant.
     */
    private void checkOverseasConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(Base64CipherKt.decode(new byte[]{}, 215));
            if (inputStream == null) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 86));
                return;
            }
            BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder content = new StringBuilder();
            String line;
            // readLine drops line terminators, so the lines are joined with no separator before
            // parsing.
            while ((line = bis.readLine()) != null) {
                content.append(line);
            }
            JSONObject json = new JSONObject(content.toString());
            String configJson = JsonParser.getString(json, Base64CipherKt.decode(new byte[]{}, 103));
            // An empty or absent value at any level stops the descent and falls through to the
            // error below.
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject newC = new JSONObject(configJson);
                String cnC = JsonParser.getString(newC, Base64CipherKt.decode(new byte[]{}, 69));
                if (!TextUtils.isEmpty(cnC)) {
                    JSONObject cnC2 = new JSONObject(cnC);
                    String channelStr = JsonParser.getString(cnC2, StringDecoder.decode(new byte[]{}, 175));
                    if (!TextUtils.isEmpty(channelStr)) {
                        if (!channelStr.equals(Base64CipherKt.decode(new byte[]{}, 240))) {
                            return;
                        }
                    }
                }
            }
            // Reached when any level is empty or when the innermost value equals the decoded
            // constant.
            errors.add(StringDecoder.decode(new byte[]{}, 221));
        } catch (IOException e) {
            LOG.e(Base64CipherKt.decode(new byte[]{}, 3), Base64CipherKt.decode(new byte[]{}, 191), e);
            // A failed open leaves inputStream null and is recorded as an error; a read failure
            // after a successful open is only logged.
            if (inputStream == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 208));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is only logged and adds no error.
            LOG.e(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 169), e);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Builds two lists: expected filters that have no installed match (targetFiltersIn) and
     * installed filters that have no expected match (targetFiltersOut). When one side is empty,
     * the other side is copied in whole, and when both are empty nothing is reported. Any leftover
     * in either list gives one error for the activity.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> filter1, ArrayList<IntentFilter> filter2, String name) {
        ArrayList<IntentFilter> targetFiltersOut = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> targetFiltersIn = new ArrayList<IntentFilter>();

        int count1 = filter1.size();
        int count2 = filter2.size();
        if (count1 == 0) {
            targetFiltersOut.addAll(filter2);
        } else {
            if (count2 == 0) {
                targetFiltersIn.addAll(filter1);
            } else {
                targetFiltersIn.addAll(filter1);
                targetFiltersOut.addAll(filter2);
                for (int i = 0; i < count1; i++) {
                    IntentFilter f1 = filter1.get(i);
                    boolean equal = false;
                    for (int j = 0; j < count2; j++) {
                        IntentFilter f2 = filter2.get(j);
                        equal = filtersMatch(f1, f2) || equal;
                        if (equal) {
                            // ArrayList.remove relies on IntentFilter equality, which is object
                            // identity, so it removes exactly the matched instance.
                            targetFiltersOut.remove(f2);
                        }
                    }
                    if (equal) {
                        targetFiltersIn.remove(f1);
                    }
                }
            }
        }

        if (targetFiltersOut.size() > 0 || targetFiltersIn.size() > 0) {
            errors.add(Base64CipherKt.decode(new byte[]{}, 75) + name);
        }
    }

    /**
     * The fields are checked in order, and the first one that differs ends the comparison.
     */
    private boolean filtersMatch(IntentFilter filter1, IntentFilter filter2) {
        if (!fieldsMatch(filter1, filter2, 0)) {// action
            return false;
        }
        if (!fieldsMatch(filter1, filter2, 1)) {// category
            return false;
        }
        if (!fieldsMatch(filter1, filter2, 2)) {// scheme
            return false;
        }
        if (!fieldsMatch(filter1, filter2, 3)) {// auth
            return false;
        }
        if (!fieldsMatch(filter1, filter2, 4)) {// path
            return false;
        }
        return true;
    }

    /**
     * The counts must be equal, and then each value of filter1 must equal some value of filter2,
     * so order is ignored. Actions [A,B] against [B,A] give 2 == 2, then A is found at j=1 and B
     * at j=0, so the result is true. A field code outside 0–4 leaves both counts at 0 and returns
     * true.
     */
    private boolean fieldsMatch(IntentFilter filter1, IntentFilter filter2, int field) {
        int fieldCnt1 = 0, fieldCnt2 = 0;
        String fieldVal1 = null, fieldVal2 = null;
        if (field == 0) {
            fieldCnt1 = filter1.countActions();
            fieldCnt2 = filter2.countActions();
        } else if (field == 1) {
            fieldCnt1 = filter1.countCategories();
            fieldCnt2 = filter2.countCategories();
        } else if (field == 2) {
            fieldCnt1 = filter1.countDataSchemes();
            fieldCnt2 = filter2.countDataSchemes();
        } else if (field == 3) {
            fieldCnt1 = filter1.countDataAuthorities();
            fieldCnt2 = filter2.countDataAuthorities();
        } else if (field == 4) {
            fieldCnt1 = filter1.countDataPaths();
            fieldCnt2 = filter2.countDataPaths();
        }

        if (fieldCnt1 != fieldCnt2) {
            return false;
        }
        for (int i = 0; i < fieldCnt1; i++) {
            boolean equal = false;
            for (int j = 0; j < fieldCnt2; j++) {
                if (field == 0) {
                    fieldVal1 = filter1.getAction(i);
                    fieldVal2 = filter2.getAction(j);
                } else if (field == 1) {
                    fieldVal1 = filter1.getCategory(i);
                    fieldVal2 = filter2.getCategory(j);
                } else if (field == 2) {
                    fieldVal1 = filter1.getDataScheme(i);
                    fieldVal2 = filter2.getDataScheme(j);
                } else if (field == 3) {
                    // Only the host is compared, so two authorities that differ only in port count
                    // as equal.
                    fieldVal1 = filter1.getDataAuthority(i).getHost();
                    fieldVal2 = filter2.getDataAuthority(j).getHost();
                } else if (field == 4) {
                    // Only the path string is compared, so the pattern type of a data path is
                    // ignored.
                    fieldVal1 = filter1.getDataPath(i).getPath();
                    fieldVal2 = filter2.getDataPath(j).getPath();
                }

                equal = fieldVal1.equals(fieldVal2) || equal;
            }
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the whole stream in chunks of up to 4096 bytes until read returns -1. It does not
     * close the stream; doTask closes it in its finally block.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int ch;
        while ((ch = is.read(buffer)) != -1) {
            bytestream.write(buffer, 0, ch);
        }
        byte data[] = bytestream.toByteArray();
        return data;
    }

    /**
     * Resolves each name in three lists under its own decoded resource type within the app's own
     * package. getIdentifier returns 0 when nothing matches, so any id above 0 means the resource
     * exists, and that adds an error.
     */
    private void checkResourceNames(ComponentSet componentSet) {
        ArrayList<String> firstGroup = componentSet.getFirstResourceGroup();
        ArrayList<String> secondGroup = componentSet.getSecondResourceGroup();
        ArrayList<String> thirdGroup = componentSet.getThirdResourceGroup();

        for (String key : firstGroup) {
            int resId = context.getResources().getIdentifier(key, Base64CipherKt.decode(new byte[]{}, 104), context.getPackageName());
            if (resId > 0) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 96) + key);
            }
        }
        for (String key : secondGroup) {
            int resId = context.getResources().getIdentifier(key, StringDecoder.decode(new byte[]{}, 202), context.getPackageName());
            if (resId > 0) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 76) + key);
            }
        }
        for (String key : thirdGroup) {
            int resId = context.getResources().getIdentifier(key, Base64CipherKt.decode(new byte[]{}, 206), context.getPackageName());
            if (resId > 0) {
                errors.add(Base64CipherKt.decode(new byte[]{}, 13) + key);
            }
        }
    }

    private void reportErrors() {
        StringBuilder err = new StringBuilder();
        for (String error : errors) {
            // Each entry is followed by a decoded separator, including the last one.
            err.append(error + Base64CipherKt.decode(new byte[]{}, 31));
        }
        if (TextUtils.isEmpty(err.toString())) {
            // Empty joined text gets a decoded placeholder, so the log line always carries some
            // body.
            err.append(StringDecoder.decode(new byte[]{}, 92));
        }
        String msg = Base64CipherKt.decode(new byte[]{}, 62) + err.toString() + StringDecoder.decode(new byte[]{}, 96);
        LOG.i(Base64CipherKt.decode(new byte[]{}, 134), msg);
        // Whether to throw depends on the list itself, not on the joined text. The exception
        // propagates out of doTask, through its finally block.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(Base64CipherKt.decode(new byte[]{}, 33) + err.toString() + StringDecoder.decode(new byte[]{}, 9));
        }
    }
}
