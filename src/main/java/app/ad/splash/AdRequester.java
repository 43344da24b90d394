/*
 * Adds an ImageView that fills the session's container, decodes the ad bytes into it and stores it
 * on the session.
 */
package app.ad.splash;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Puts the ad's image into the session's container.
 */
public class AdRequester {

    public void show(AdSession session, SplashAdController controller) {
        ImageView view = new ImageView(session.container.getContext());
        // With no image bytes, an empty view is still added and stored.
        if (session.adImage != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(session.adImage, 0, session.adImage.length));
        }
        view.setClickable(session.clickable);
        session.container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // AdRenderer's hide task reads this field when it releases the view.
        session.adView = view;
    }

    public void release() {
        // Holds nothing of its own to free.
    }
}
