/*
 * Drives DebugActivity and checks that it opens behind a code dialog. The panel stays invisible
 * and ActivityLauncher stays disabled until a code is accepted. Cancel finishes the screen, and a
 * wrong or empty code shows an error toast and keeps everything locked. Settings stored beforehand
 * in the preferences file appear in the panel's fields at first start. Each test builds a fresh
 * activity and reads the newest dialog from ShadowAlertDialog, which is the one just shown.
 */
package com.zalveria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.launch.ActivityLauncher;
import app.sdk.core.util.Settings;

import com.xd.jjgtb.vivo.R;

/** The debug screen stays locked: these tests stop at its code check. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs the full create, start and resume sequence, by which point the code dialog is
     * showing.
     */
    private DebugActivity start() {
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    @Test
    public void opensLockedWithTheCodeDialog() {
        DebugActivity activity = start();
        assertFalse(ActivityLauncher.enabled);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.a6).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.hx8));
    }

    @Test
    public void cancelClosesTheScreen() {
        DebugActivity activity = start();
        // The looper is idled after the click so that a finish posted to the main thread runs
        // before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrEmptyCodeShowsTheErrorAndKeepsThePanelHidden() {
        // A wrong code and an empty one take the same path; toasts are reset each round so the
        // check reads only this round's message.
        for (String code : new String[]{"0000", ""}) {
            ShadowToast.reset();
            DebugActivity activity = start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.hx8)).setText(code);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The expected message is the string Base64CipherKt returns for this entry.
            assertEquals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 81), ShadowToast.getTextOfLatestToast());
            assertFalse(ActivityLauncher.enabled);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.a6).getVisibility());
            // A rejected code leaves the screen open rather than closing it.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void firstScreenOfItsProcessShowsTheStoredSettings() {
        // commit writes synchronously, so the values are stored before the activity reads them
        // during creation.
        context.getSharedPreferences(Settings.NAME, Context.MODE_PRIVATE).edit()
                .putString("debug_first_value", "first")
                .putString("debug_key", "key")
                .putString("debug_mode", StringDecoder.decode(new byte[]{}, 73))
                .putString("debug_type", "other")
                .putInt("debug_flag", 1)
                .commit();
        DebugActivity activity = start();
        assertEquals("first", ((EditText) activity.findViewById(R.id.j6k)).getText().toString());
        // The spinners follow the stored mode, type and flag: mode lands on position 0, type and
        // flag on position 1, and ncg shows 0.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.vsi)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.het)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.wz5)).getSelectedItemPosition());
        assertEquals("0", ((TextView) activity.findViewById(R.id.ncg)).getText().toString());
        // No toast means loading these stored values raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
