/*
 * Turns an ad item into one ellipsized line: the app's developer and version when app details
 * exist, else the source name.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;

/** The template's bottom line: the app's developer and version (else the ad's source). */
public class BottomInfoView extends TextView {

    public BottomInfoView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextStyle(int color, int sizeDp) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setAdData(AdItem adItem, int sourceType) {
        // A null ad clears the text, so a reused view shows no stale line.
        if (adItem == null) {
            setText("");
            return;
        }
        AppDetail detail = adItem.getAppDetail();
        if (detail != null) {
            // Developer "Dev" with version "2.1" gives "Dev | 2.1"; an empty version gives "Dev"
            // alone.
            setText(TextUtils.isEmpty(detail.getVersion()) ? detail.getDeveloper()
                    : detail.getDeveloper() + " | " + detail.getVersion());
        } else {
            // Without app details it shows the source name, or nothing when the ad has no source
            // info.
            setText(adItem.getSourceInfo() == null ? "" : adItem.getSourceInfo().getName());
        }
    }
}
