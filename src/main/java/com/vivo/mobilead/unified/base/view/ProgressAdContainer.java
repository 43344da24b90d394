package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.jjgtb.vivo.R;

/** The early-close dialog that also tells how long the ad has shown, of the seconds its config asks. */
public class ProgressAdContainer extends DefaultAdContainer {

    private final int progressConfig;
    private long startTime;

    public ProgressAdContainer(Context context, int progressConfig) {
        super(context);
        this.progressConfig = progressConfig;
    }

    /** When the ad was exposed. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    protected void addContent(LinearLayout content) {
        long shown = startTime <= 0L ? 0L : (System.currentTimeMillis() - startTime) / 1000L;
        TextView progress = new TextView(context);
        progress.setTextColor(Color.DKGRAY);
        progress.setText(context.getString(R.string.rv_progress, Math.min(shown, progressConfig), progressConfig));
        content.addView(progress);
    }
}
