/*
 * Builds a detail line and a row of underlined links when constructed, one link per AdDialog
 * section, each opening a new AdDialog on its own section. bindData stores the ad and the source
 * suffix the dialog needs, sets the orientation and fills the detail text. A link clicked before
 * any ad is bound does nothing. The dialog listener set here is handed to each dialog created
 * afterwards.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.dialog.AdDialogListener;

/**
 * The app's details on an ad card: developer and version, then the three links (privacy,
 * permissions, introduction) that open the app's {@link AdDialog}. In portrait the details and the
 * links stand in two lines, else in one.
 */
public class AdAppInfoView extends LinearLayout {

    private final TextView detailView;
    private final LinearLayout links;
    private AdItem adItem;
    private String sourceAppend;
    private AdDialogListener dialogListener;

    public AdAppInfoView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        detailView.setTextColor(Color.GRAY);
        detailView.setSingleLine(true);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        addView(detailView);
        links = new LinearLayout(context);
        for (int i = 0; i < AdDialog.SECTION_COUNT; i++) {
            // Copied into a final local so each click listener keeps its own section index rather
            // than the loop variable.
            final int section = i;
            TextView link = new TextView(context);
            link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            link.setTextColor(Color.GRAY);
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // This padding is in raw pixels, not dp.
            link.setPadding(8, 0, 8, 0);
            link.setText(AdDialog.sectionTitle(i));
            link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(section);
                }
            });
            links.addView(link);
        }
        addView(links);
    }

    public void bindData(AdItem adItem, boolean portrait, String sourceAppend) {
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
        setOrientation(portrait ? VERTICAL : HORIZONTAL);
        AppDetail detail = adItem == null ? null : adItem.getAppDetail();
        // Without app details only the text is cleared; the ad is already stored, so the links
        // still open the dialog when the ad is non-null.
        if (detail == null) {
            detailView.setText("");
            return;
        }
        // Example: developer D with version 2.1 shows "D | 2.1"; an empty version shows the
        // developer alone.
        detailView.setText(TextUtils.isEmpty(detail.getVersion()) ? detail.getDeveloper()
                : detail.getDeveloper() + " | " + detail.getVersion());
    }

    public void setPermissionDialogListener(AdDialogListener listener) {
        this.dialogListener = listener;
    }

    private void showDialog(int section) {
        // Does nothing until bindData has set a non-null ad.
        if (adItem == null) {
            return;
        }
        AdDialog dialog = new AdDialog(getContext(), adItem, sourceAppend);
        dialog.setListener(dialogListener);
        dialog.show(section);
    }
}
