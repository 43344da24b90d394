/*
 * Builds an AdTextView from its Builder, sets template attributes by hashed id, and binds ads of
 * several types to see which text the native view shows. Attribute ids come from String.hashCode
 * of decoded names, as the id helper does. After onParseValueFinished, each bindAdItem replaces
 * the shown text. Type 2 shows the first template text. Type 1 shows its material text, or the
 * second template text when the material has none. Types 4 and 5 show an empty string.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import static org.junit.Assert.assertEquals;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdTextViewTest {

    /** The id a template attribute name gets. */
    private static int id(String name) {
        // A name maps to its id through String.hashCode; for example "textSize".hashCode() is the
        // id used below for the size.
        return name.hashCode();
    }

    private static TextView textOf(AdTextView view) {
        // The native view is a RoundCornerImageTextView, and its second child is the TextView
        // holding the bound text.
        return (TextView) ((RoundCornerImageTextView) view.getNativeView()).getChildAt(1);
    }

    @Test
    public void templateTextShowsTheTextForTheAdsType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTextView view = (AdTextView) new AdTextView.Builder().build(new VafContext(activity), new ViewCache());
        view.setAttribute(id(Base64CipherKt.decodeAndDecrypt(new byte[0], 5)), "Install now");
        view.setAttribute(id(StringDecoder.decode(new byte[0], 221)), "Learn more");
        view.setAttribute(id(Base64CipherKt.decodeAndDecrypt(new byte[0], 103)), "${quickAppText}");
        view.setAttribute(-1063571914, Color.WHITE);
        view.setAttribute("textSize".hashCode(), 16);
        // onParseValueFinished runs once, after all attributes are set and before the first bind.
        view.onParseValueFinished(1f);

        // Type 2 shows the first attribute's text, "Install now".
        view.bindAdItem(new AdItem(new JSONObject("{adId:'a', adType:2}")));
        assertEquals("Install now", textOf(view).getText().toString());
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view.getNativeView(), new FrameLayout.LayoutParams(300, 80));
        activity.setContentView(screen);
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "template-text");

        // Type 1 with material text shows that text instead of either template text.
        view.bindAdItem(new AdItem(new JSONObject("{adId:'b', adType:1, material:{text:'Spring sale'}}")));
        assertEquals("Spring sale", textOf(view).getText().toString());
        // a web ad whose material has no text falls back to the template's text
        view.bindAdItem(new AdItem(new JSONObject("{adId:'c', adType:1, material:{}}")));
        assertEquals("Learn more", textOf(view).getText().toString());
        // an expression is left for data binding, not shown
        view.bindAdItem(new AdItem(new JSONObject("{adId:'d', adType:4}")));
        // Types 4 and 5 both end with empty text; the third attribute holds the ${quickAppText}
        // expression.
        assertEquals("", textOf(view).getText().toString());
        view.bindAdItem(new AdItem(new JSONObject("{adId:'e', adType:5}")));
        assertEquals("", textOf(view).getText().toString());
    }
}
