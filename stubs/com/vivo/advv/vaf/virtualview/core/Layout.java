/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/** A virtual view holding others: their real views lie in its frame, and a name finds them too. */
public class Layout extends ViewBase {

    protected final List<ViewBase> mSubViews = new ArrayList<>();
    protected final FrameLayout mNative;

    public Layout(VafContext context, ViewCache cache) {
        super(context, cache);
        this.mNative = new FrameLayout(context.forViewConstruction());
    }

    public void addView(ViewBase view) {
        mSubViews.add(view);
        View child = view.getNativeView();
        if (child != null) {
            mNative.addView(child);
        }
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    @Override
    public View getNativeView() {
        return mNative;
    }
}
