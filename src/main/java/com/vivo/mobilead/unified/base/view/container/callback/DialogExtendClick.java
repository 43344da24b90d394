package com.vivo.mobilead.unified.base.view.container.callback;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.container.dialog.DialogExtendBuilder;

/** Hears an action of an ad's dialog (its code), where it was clicked and in which area. */
public interface DialogExtendClick {
    void onAction(int code, DialogExtendBuilder builder, ApiConfig.ClickArea clickArea);
}
