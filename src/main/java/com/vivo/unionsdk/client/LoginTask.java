/*
 * Opens a URL in the attempt's activity through the shared LoginSession, then reports an event for
 * that same activity.
 */
package com.vivo.unionsdk.client;

import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginTask extends SafetyTask {

    public final LoginAttempt attempt;

    /**
     * Holds the attempt; doTask reads its runnable's activity, so a null attempt makes doTask
     * throw NullPointerException.
     */
    public LoginTask (LoginAttempt loginAttempt)
    {
        attempt = loginAttempt;
    }
    
    @Override
    public void doTask() {
        LoginSession.getInstance().openUrl(attempt.runnable.activity,
                StringDecoder.decode(new byte[]{}, 203), 0);
        PayReporter.reportEvent(attempt.runnable.activity,
                StringDecoder.decode(new byte[]{}, 154));
    }

}
