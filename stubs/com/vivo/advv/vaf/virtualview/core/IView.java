/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

/** A view that the engine measures and lays out itself. */
public interface IView {

    void comLayout(int l, int t, int r, int b);

    int getComMeasuredHeight();

    int getComMeasuredWidth();

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
