package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/** A template made for an ad: the virtual-view context it was built in and the view it gave. */
public class VafTemplate {

    private VafContext vafContext;
    private View view;

    public VafTemplate(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    /** Takes the view off its parent and lets both go. */
    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        vafContext = null;
    }
}
