package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

/**
 * The brand card's action button: a text button whose clicks are reported as
 * {@link ClickableAdView} reports them.
 */
public class ActionTextView extends ClickableAdView {

    public ActionTextView(Context context) {
        super(context);
    }
}
