/*
 * Drives ProtocolDialogActivity under Robolectric through its agreement flows. Each test writes
 * the stored agreement flag and other values to the Settings preferences, launches the activity,
 * clicks its views, then checks several results: visibility, the clickable spans in its text, any
 * dialogs, the PermissionHelper callback counts and the agreement state in SessionConfig. The flag
 * picks the branch. With flag 2 closing opens a cancel dialog, and with flag 6 so does declining.
 * With flag 4 closing ends at once, and flag 3 hides the decline button.
 */
package com.ralmevio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.dialog.net.SessionConfig;
import app.permission.PermissionHelper;
import app.sdk.core.ui.protocol.ProtocolHelper;
import app.sdk.core.util.Settings;

import com.xd.jjgtb.vivo.R;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {
    private Context context;
    private SharedPreferences settings;
    /**
     * Counts onAgree calls. JUnit builds a new test instance per method, so it starts at 0 in
     * every test.
     */
    private int agreed;
    /**
     * Counts onCancel calls, likewise from 0 in each test.
     */
    private int cancelled;

    /**
     * The PermissionHelper singleton lives across tests, so each test installs a callback bound to
     * its own counters.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences(Settings.NAME, Context.MODE_PRIVATE);
        PermissionHelper.getInstance(context).callback = new PermissionHelper.Callback() {
            @Override
            public void onAgree() {
                agreed++;
            }

            @Override
            public void onCancel() {
                cancelled++;
            }
        };
    }

    /**
     * A null intent means the app's own launch intent. setup() runs create, start and resume and
     * makes the window visible, so the views can be clicked.
     */
    private ProtocolDialogActivity start(Intent intent) {
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        return Robolectric.buildActivity(ProtocolDialogActivity.class, intent).setup().get();
    }

    private ProtocolDialogActivity start() {
        return start(null);
    }

    /**
     * Returns the text's clickable spans sorted by where they start, so index i is the i-th link
     * in reading order.
     */
    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    /**
     * commit() writes at once, before the next launch reads the flag.
     */
    private void setFlag(int flag) {
        settings.edit().putInt(SessionConfig.KEY_AGREEMENT_FLAG, flag).commit();
    }

    @Test
    public void opensWithTextLinksButtonsAndAgeTip() {
        ProtocolDialogActivity activity = start();
        // With default settings the text carries two links. Agree (iwb) and close (h3n) show, and
        // the age tip (bho) is hidden.
        assertEquals(2, links(activity.findViewById(R.id.pot)).length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iwb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h3n).getVisibility());
        // no flag stored yet counts as flag 6: decline shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.njt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bho).getVisibility());

        // A second launch in the same test picks up the new settings. Flag 3 with a company name
        // and age type 2 gives three links, hides decline and shows the age tip with an image.
        setFlag(3);
        settings.edit().putString(ProtocolHelper.KEY_COMPANY_NAME, "company")
                .putInt(ProtocolHelper.KEY_AGE_TYPE, 2).commit();
        activity = start();
        assertEquals(3, links(activity.findViewById(R.id.pot)).length);
        assertEquals(View.GONE, activity.findViewById(R.id.njt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bho).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.bho)).getDrawable());
    }

    @Test
    public void agreeStoresTheFlagAndShowsTheAgeDialogLater() {
        // Stores a config entry under KEY_CONFIG plus a decoded suffix before launch. With it,
        // agreeing is followed by a delayed age dialog.
        settings.edit().putString(ProtocolHelper.KEY_CONFIG + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 130),
                StringDecoder.decode(new byte[]{}, 206)).commit();
        ProtocolDialogActivity activity = start();
        // Agreeing calls onAgree once, finishes the activity and stores FLAG_AGREED. No dialog is
        // shown yet.
        activity.findViewById(R.id.iwb).performClick();
        assertEquals(1, agreed);
        assertTrue(activity.isFinishing());
        assertEquals(PermissionHelper.FLAG_AGREED, SessionConfig.getInstance().getAgreementState());
        assertNull(ShadowDialog.getLatestDialog());

        // Advancing the main looper 1500 ms runs the delayed task that shows the age dialog, and
        // its pau button dismisses it.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog ageDialog = ShadowDialog.getLatestDialog();
        assertNotNull(ageDialog);
        assertTrue(ageDialog.isShowing());
        ageDialog.findViewById(R.id.pau).performClick();
        assertFalse(ageDialog.isShowing());
    }

    @Test
    public void closeClearsTheFlagWhereNoCancelDialogIsDue() {
        // With flag 4, closing calls onCancel directly, finishes, sets the state to -1 and shows
        // no dialog.
        setFlag(4);
        ProtocolDialogActivity activity = start();
        activity.findViewById(R.id.h3n).performClick();
        assertEquals(1, cancelled);
        assertTrue(activity.isFinishing());
        assertEquals(-1, SessionConfig.getInstance().getAgreementState());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelDialogGoesBackOrAgrees() {
        setFlag(2);
        ProtocolDialogActivity activity = start();
        // While the cancel dialog shows, the root f_a is INVISIBLE, not GONE, so its layout keeps
        // its space. The dialog's own text mc4 carries links.
        View root = activity.findViewById(R.id.f_a);
        activity.findViewById(R.id.h3n).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.isShowing());
        assertEquals(View.INVISIBLE, root.getVisibility());
        assertTrue(links(cancel.findViewById(R.id.mc4)).length > 0);

        // With flag 2, btn_negative only goes back: the dialog closes, the root shows again and
        // the activity keeps running.
        cancel.findViewById(R.id.btn_negative).performClick();
        assertFalse(cancel.isShowing());
        assertEquals(View.VISIBLE, root.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.h3n).performClick();
        cancel = ShadowDialog.getLatestDialog();
        // dow closes the dialog the same way, without finishing.
        cancel.findViewById(R.id.dow).performClick();
        assertFalse(cancel.isShowing());
        assertEquals(View.VISIBLE, root.getVisibility());

        activity.findViewById(R.id.h3n).performClick();
        // btn_positive agrees just as iwb does, so onAgree runs and the activity finishes with
        // FLAG_AGREED stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(1, agreed);
        assertTrue(activity.isFinishing());
        assertEquals(PermissionHelper.FLAG_AGREED, SessionConfig.getInstance().getAgreementState());
    }

    @Test
    public void declineWithFlagSixEndsThroughTheCancelDialog() {
        setFlag(6);
        ProtocolDialogActivity activity = start();
        activity.findViewById(R.id.njt).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.isShowing());
        // Under flag 6 the same btn_negative ends the flow: onCancel runs, the activity finishes
        // and the state becomes -1.
        cancel.findViewById(R.id.btn_negative).performClick();
        assertEquals(1, cancelled);
        assertTrue(activity.isFinishing());
        assertEquals(-1, SessionConfig.getInstance().getAgreementState());
    }

    @Test
    public void linksOpenTheCompanysPagesAndTheAgeTipItsPopup() {
        // The three page URLs are stored with suffix 2, and the launch intent carries 2 under a
        // decoded extra name. The spans open exactly these URLs, so the extra picks the suffix.
        // The age popup URL is keyed by age type 1.
        settings.edit().putString(ProtocolHelper.KEY_COMPANY_NAME, "company")
                .putString(SessionConfig.KEY_USER_AGREEMENT_URL + 2, "https://example.com/user")
                .putString(SessionConfig.KEY_PRIVACY_POLICY_URL + 2, "https://example.com/privacy")
                .putString(SessionConfig.KEY_THIRD_PARTY_URL + 2, "https://example.com/third")
                .putInt(ProtocolHelper.KEY_AGE_TYPE, 1)
                .putString(ProtocolHelper.KEY_POPUP_URL + 1, "https://example.com/age").commit();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 54), 2);
        ProtocolDialogActivity activity = start(intent);
        TextView text = activity.findViewById(R.id.pot);
        String[] expected = {"https://example.com/user", "https://example.com/privacy", "https://example.com/third"};
        ClickableSpan[] spans = links(text);
        // Each span click starts an ACTION_VIEW intent for its URL. getNextStartedActivity removes
        // it from the queue, so each pass sees only its own intent.
        for (int i = 0; i < expected.length; i++) {
            spans[i].onClick(text);
            Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(expected[i], opened.getDataString());
        }

        // The age tip opens a dialog whose WebView has loaded the age popup URL, found by
        // searching the dialog's view tree.
        activity.findViewById(R.id.bho).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        WebView page = findWebView(popup.getWindow().getDecorView());
        assertEquals("https://example.com/age", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backKeyIsSwallowed() {
        ProtocolDialogActivity activity = start();
        // The activity consumes the back key on the down event, returning true, and is still not
        // finishing after the up event.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }
}
