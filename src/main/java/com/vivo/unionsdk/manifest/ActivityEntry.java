/*
 * Describes one manifest component that can hold intent filters and a theme resource.
 * ManifestParser creates it for both activities and receivers, fills the theme, adds filters one
 * at a time, and then hands it to ApkInfo.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.base64.codec.strings.AdRequester;
import app.crypto.base64.StringDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    private ArrayList<IntentFilter> intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 90) + getName() + AdRequester.decodeAndDecrypt(new byte[]{}, 60) + this.intentFilters + AdRequester.decodeAndDecrypt(new byte[]{}, 52);
    }

    /**
     * Null filters are dropped, so the list returned by getIntentFilters never holds null entries
     * from this path.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
