/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.text.TextUtils;

import com.vivo.advv.vaf.framework.VafContext;

/** A virtual view: attributes set by id, parsed, then shown. */
public class ViewBase {

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }

    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected float mScaleFactor = 1.0f;
    protected String mActionParam;

    public ViewBase(VafContext context, ViewCache cache) {
        this.mContext = context;
        this.mViewCache = cache;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void setActionParam(String actionParam) {
        this.mActionParam = actionParam;
    }

    public void onParseValueFinished(float scaleFactor) {
        this.mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    /** Sets an attribute the base knows; false for the others, which subclasses take. */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    protected boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
