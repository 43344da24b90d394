package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ad.model.WidgetInfo;
import com.vivo.ad.view.WidgetView;

/** The action widget of a template: a {@link WidgetView} whose clicks are ad clicks. */
public class ActionWidgetView extends ClickView {

    private final WidgetView widget;

    public ActionWidgetView(Context context) {
        super(context);
        widget = new WidgetView(context);
        addView(widget);
    }

    public void setDataToView(WidgetInfo info) {
        widget.setDataToView(info);
    }
}
