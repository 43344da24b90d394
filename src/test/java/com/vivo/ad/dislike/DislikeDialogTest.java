/*
 * Exercises the dislike dialog built through DislikeDialog.Builder for an ad carrying feedback
 * reasons. show() opens the dialog with a listener that records each chosen reason id, findList
 * walks the window for its ListView, and clickRow taps rows through the adapter. One test walks
 * the two-level choice, then checks dismissal, the ad's disliked status, the toast, and that
 * showing again for a disliked ad opens no dialog; the other checks that an ad without reasons
 * opens none.
 */
package com.vivo.ad.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DislikeDialogTest {

    /**
     * Three top reasons; only the third has sub-reasons, ids 31 and 32, so clicking row 2 should
     * swap the list to two rows.
     */
    private static final String AD = "{adId:'ad-7', title:'Puzzle Land', dislikeReasons:["
            + "{reasonId:'1', title:'Not interested'},"
            + "{reasonId:'2', title:'Seen it too often'},"
            + "{reasonId:'3', title:'Bad content', subReasons:["
            + "  {reasonId:'31', title:'Vulgar'}, {reasonId:'32', title:'Misleading'}]}]}";

    private Activity activity;
    private final List<String> selected = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the dialog Robolectric saw last, or null if none was shown since the last reset; the
     * no-dialog checks rely on that null.
     */
    private Dialog show(AdItem adItem) {
        new DislikeDialog.Builder(activity)
                .setAdInfo(adItem)
                .setAdId("pos-1")
                .setListener(new DislikeDialog.OnReasonSelectedListener() {
                    @Override
                    public void onSelected(String reason) {
                        selected.add(reason);
                    }
                })
                .show();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * First ListView in pre-order depth-first order, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickRow(ListView list, int position) {
        // The row view comes from the adapter with no convertView, and the click goes through the
        // list's item click listener as a tap on that row would; the id passed is simply the
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reasonWithSubReasonsOpensThemAndTheChoiceDislikesTheAdOnce() throws Exception {
        AdItem adItem = new AdItem(new JSONObject(AD));
        Dialog dialog = show(adItem);
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // Three rows, one for each top reason in AD.
        assertEquals(3, list.getAdapter().getCount());

        clickRow(list, 2);
        // Row 2 is Bad content; its two sub-reasons now replace the top level.
        assertEquals(2, list.getAdapter().getCount());
        Screens.save(dialog.getWindow().getDecorView(), "dislike-dialog");
        // Row 1 of the sub-list is Misleading, id 32.
        clickRow(list, 1);

        assertFalse(dialog.isShowing());
        assertEquals(1, selected.size());
        // The listener gets the sub-reason's id, not the parent's id 3 or a title.
        assertEquals("32", selected.get(0));
        assertTrue(adItem.getAdStatus().isDisliked());
        assertNotNull(ShadowToast.getLatestToast());

        // once disliked, the ad gets the toast again but no second dialog
        ShadowDialog.reset();
        // After the reset getLatestDialog stays null until a new dialog is shown, so the null
        // below proves this call opened nothing.
        show(adItem);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adWithoutReasonsShowsNoDialog() throws Exception {
        // No dislikeReasons in the JSON, so no dialog opens and the listener is never called.
        assertNull(show(new AdItem(new JSONObject("{adId:'ad-8', title:'No reasons'}"))));
        assertTrue(selected.isEmpty());
    }
}
