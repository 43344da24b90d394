package com.vivo.ad.appinfo;

/** How an ending card is laid out. */
public class CardStyle {

    public enum Type {
        PORTRAIT, LANDSCAPE
    }
}
