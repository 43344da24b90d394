/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.view.View;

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
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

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

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    /** Sets a size attribute given in rp; false for those the base does not know. */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    /** rp (750 to the screen's width) in pixels. */
    protected int rp2px(int rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    protected float rp2px(float rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    /** Whether the views lay out right to left. */
    protected boolean isRtl() {
        Context context = mContext.forViewConstruction();
        return context != null && context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }
}
