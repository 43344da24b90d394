/*
 * Holds what a concrete dialog needs before show(): the context, the bound data and three
 * listeners, each replaced by the last call to its setter. Subclasses read these protected fields
 * when they build and show the dialog.
 */
package com.vivo.mobilead.unified.base.view.container;

import android.content.Context;
import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.container.callback.DialogExtendClick;

/** A dialog over an ad's page, filled from its data, that hands its actions on by code. */
public abstract class AdContainer<T> {

    protected final Context context;
    protected T data;
    protected DialogExtendClick actionListener;
    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnShowListener showListener;

    protected AdContainer(Context context) {
        this.context = context;
    }

    /**
     * Only stores the data; nothing is redrawn here, so the data should be bound before show().
     */
    public void bindData(T data) {
        this.data = data;
    }

    public void setOnActionListener(DialogExtendClick listener) {
        this.actionListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public abstract void show();
}
