/*
 * Places an entrance animation view (a Session) holding a white text material in a full-screen
 * layout. It then runs the main looper for 500 ms, saves a screenshot, and counts onAnimationEnd
 * calls in a one-element array. CurtainView and TiltCardView must each end their animation exactly
 * once in that window. The tilt card must also hold two child layers, with the material inside the
 * second.
 */
package com.vivo.mobilead.unified.base.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntranceAnimationTest {

    /**
     * The count lives in an array because the listener can only capture a final variable. It
     * writes to that array while the looper runs, and the caller reads it afterwards.
     */
    private static int[] playOnScreen(Session session, String screen) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] ends = new int[1];
        // The listener is set before the view is added to the screen, so no animation end during
        // the idle goes uncounted.
        session.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        TextView material = new TextView(activity);
        material.setText("Ad material");
        material.setBackgroundColor(Color.WHITE);
        session.addItemView(material);
        FrameLayout root = new FrameLayout(activity);
        root.addView(session, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        // Half a second of looper time is the window in which the animation must end exactly once.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.save(activity.getWindow().getDecorView(), screen);
        return ends;
    }

    @Test
    public void curtainOpensOnceOnScreen() throws Exception {
        // This activity only gives a context for building the view, since playOnScreen sets up its
        // own activity to show it.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CurtainView curtain = new CurtainView(activity);
        assertEquals(1, playOnScreen(curtain, "curtain")[0]);
    }

    @Test
    public void tiltCardTiltsOnceOnScreenWithItsMaterialInFront() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TiltCardView tilt = new TiltCardView(activity, 1.0f);
        assertEquals(1, playOnScreen(tilt, "tilt")[0]);
        // back layer, front layer; the material sits in the front one
        assertEquals(2, tilt.getChildCount());
        // The front layer must have a second child after addItemView, which is where the material
        // is expected.
        assertNotNull(((ViewGroup) tilt.getChildAt(1)).getChildAt(1));
    }
}
