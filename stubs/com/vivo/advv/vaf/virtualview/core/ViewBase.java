/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.EventManager;

/**
 * A virtual view: attributes set by id, parsed, then shown. A view is found by its "name"
 * attribute; its visibility is the engine's (0 invisible, 1 visible, 2 gone) and reaches the real
 * view behind it, if any; its "flag" attribute holds whether it takes clicks (bit 1), long clicks
 * (bit 2) and whether its click downloads at once (bit 4). A click on the real view of a clickable
 * view goes to the event manager as a click event, with its container and where it landed.
 */
public class ViewBase {

    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;
    public static final int FLAG_CLICKABLE = 1;
    public static final int FLAG_LONG_CLICKABLE = 2;
    public static final int FLAG_AUTO_DL = 4;
    private static final int ACTION_ID = "action".hashCode();
    private static final int NAME_ID = "name".hashCode();
    private static final int FLAG_ID = "flag".hashCode();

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
    protected String mName;
    protected int mVisibility = VISIBLE;
    protected int mFlag;
    protected String mAction;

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

    /** Sets an attribute the base knows ("flag"); false for the others, which subclasses take. */
    public boolean setAttribute(int key, int value) {
        if (key == FLAG_ID) {
            mFlag = value;
            listenForClicks();
            return true;
        }
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** Sets the "name" attribute; false for the others, which subclasses take. */
    public boolean setAttribute(int key, String value) {
        if (key == NAME_ID) {
            mName = value;
            return true;
        }
        if (key == ACTION_ID) {
            mAction = value;
            return true;
        }
        return false;
    }

    /** This view if it has the name; a layout looks among its children too. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    /** The real view behind this one; none for a view that the engine draws itself. */
    public View getNativeView() {
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE
                    : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public boolean isClickable() {
        return (mFlag & FLAG_CLICKABLE) != 0;
    }

    /** Whether the view takes long clicks, the engine's second kind of click. */
    public boolean isClick2() {
        return (mFlag & FLAG_LONG_CLICKABLE) != 0;
    }

    public String getAction() {
        return mAction;
    }

    public boolean isAutoDL() {
        return (mFlag & FLAG_AUTO_DL) != 0;
    }

    /** The visibility the view shows with: gone or invisible when its real view is not shown. */
    public int decideFinalVisibility() {
        View view = getNativeView();
        if (view != null && mVisibility == VISIBLE && !view.isShown()) {
            return view.getVisibility() == View.GONE ? GONE : INVISIBLE;
        }
        return mVisibility;
    }

    private void listenForClicks() {
        final View view = getNativeView();
        if (view == null || !isClickable()) {
            return;
        }
        final int[] down = new int[4];
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                down[0] = (int) event.getX();
                down[1] = (int) event.getY();
                down[2] = (int) event.getRawX();
                down[3] = (int) event.getRawY();
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = v.getParent();
                while (parent != null && !(parent instanceof IContainer)) {
                    parent = parent.getParent();
                }
                EventData data = new EventData(
                        ViewBase.this, v, (IContainer) parent);
                data.x = down[0];
                data.y = down[1];
                data.rawX = down[2];
                data.rawY = down[3];
                mContext.getEventManager().emitEvent(EventManager.TYPE_CLICK, data);
            }
        });
    }

    /** Paints the background with the paint (a repeating picture shader, say). */
    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable background = new ShapeDrawable();
            background.getPaint().set(paint);
            view.setBackground(background);
        }
    }

    /** Shows the picture, stretched, as the background. */
    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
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
