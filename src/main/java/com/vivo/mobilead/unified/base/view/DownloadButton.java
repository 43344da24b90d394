package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The button of an app ad that shows how its download stands. */
public class DownloadButton extends TextView {

    public DownloadButton(Context context) {
        super(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
