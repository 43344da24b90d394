package com.vivo.ad.view;

import android.content.Context;

/**
 * The ad label as the overlay names it.
 */
public class AdTagView extends AdLabelView {

    public AdTagView(Context context) {
        super(context);
    }
}
