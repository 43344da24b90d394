package com.vivo.mobilead.listener;

/** A view that tells where its ad, close and button areas are and how visible they are. */
public interface ViewInfoProvider {
    String getAdCoordinate();

    String getAdAlpha();

    String getAdAreaCover();

    String getCloseCoordinate();

    int getCloseAlpha();

    String getCloseAreaCover();

    String getBtnCoordinate();

    String getBtnAlpha();
}
