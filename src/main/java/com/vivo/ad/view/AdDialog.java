/*
 * Builds a white, rounded dialog in code with a title line, a detail text and a close label, and
 * fills them only when show(int) is called. show(int) clamps the section index, sets its title,
 * joins the app's name, developer and version into lines, then shows the dialog. Dialog's show and
 * dismiss events are passed to the single listener from setListener. The callbacks read that field
 * when they fire, so it can be set before or after the dialog is built.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;

/**
 * The app information an ad must show on request: one of three sections (0 privacy, 1 permissions,
 * 2 introduction) with the app's name, developer and version, and a button that closes it.
 */
public class AdDialog extends Dialog {

    /** The sections' titles, by index. */
    static final String[] SECTIONS = {"Privacy", "Permissions", "Introduction"};

    /**
     * Follows the array's length, so adding a title to SECTIONS raises it too.
     */
    public static final int SECTION_COUNT = SECTIONS.length;

    /**
     * Unlike show(int), this has no range check: an index outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String sectionTitle(int section) {
        return SECTIONS[section];
    }

    public interface AdDialogListener {

        void onShow();

        /**
         * Called from the dialog's dismiss listener, so it fires however the dialog is dismissed,
         * not only from the close label.
         */
        void dismiss();
    }

    private final AdItem adItem;
    private final String sourceAppend;
    private final TextView sectionView;
    private final TextView detailView;
    private AdDialogListener listener;

    public AdDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at density 2.0 this is 32 px around the content, and the detail text
        // gets half (16 px) above and below.
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 12 dp corner radius converted to pixels with the same density.
        background.setCornerRadius(12 * density);
        content.setBackground(background);

        sectionView = new TextView(context);
        sectionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        sectionView.setTextColor(Color.BLACK);
        content.addView(sectionView);

        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        detailView.setTextColor(Color.DKGRAY);
        detailView.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(detailView);

        TextView closeView = new TextView(context);
        closeView.setText("Close");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.rgb(69, 123, 244));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the enclosing Dialog's dismiss(), which in turn runs the dismiss listener
                // registered below.
                dismiss();
            }
        });
        content.addView(closeView);
        setContentView(content);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The listener may never be set, so each event is dropped while it is null.
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setListener(AdDialogListener listener) {
        this.listener = listener;
    }

    /** Shows the given section (out of range: the first). */
    public void show(int section) {
        // Any index outside 0 to 2 falls back to 0; for example show(5) or show(-1) shows
        // "Privacy".
        int index = section >= 0 && section < SECTIONS.length ? section : 0;
        sectionView.setText(SECTIONS[index]);
        // A null ad item or missing app detail leaves the detail text empty, but the dialog is
        // still shown.
        AppDetail detail = adItem == null ? null : adItem.getAppDetail();
        StringBuilder text = new StringBuilder();
        if (detail != null) {
            appendLine(text, detail.getName());
            appendLine(text, detail.getDeveloper());
            appendLine(text, detail.getVersion());
        }
        detailView.setText(text);
        show();
    }

    /**
     * Skips null or empty values and puts a newline only between kept values; name "A", developer
     * "" and version "1.0" give "A\n1.0".
     */
    private static void appendLine(StringBuilder text, String line) {
        if (line != null && line.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }
}
