package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/** A short tip over the ad's page; a new tip takes the old one's place. */
public class TipView {

    private final Context context;
    private Toast toast;

    public TipView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
