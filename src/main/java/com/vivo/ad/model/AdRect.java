/*
 * Holds four float edges that only setters write; each stays 0 until set, and nothing here reads
 * them back.
 */
package com.vivo.ad.model;

/** A rectangle of a template layout. */
public class AdRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) { this.left = left; }
    public void setTop(float top) { this.top = top; }
    public void setRight(float right) { this.right = right; }
    public void setBottom(float bottom) { this.bottom = bottom; }
}
