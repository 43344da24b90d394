/*
 * Calls PluginAuthenticator.authenticate with an empty app token and requires that the callback
 * gets exactly one answer, verifyFailed with code 100, and never verifyOk.
 */
package com.vivo.sdkplugin.verify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyStepsTest {
    @Test
    public void aMissingAppTokenStopsTheVerificationAtTheParameterCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        PluginAuthenticator.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                results.add("failed " + code);
            }
        }, activity, "");
        // There is no looper idle before this check, so the failure must be delivered before
        // authenticate returns, and any second callback would make the list differ.
        assertEquals(List.of("failed 100"), results);
    }
}
