/*
 * Shows one of two payment dialogs, chosen by a type value in the handler's params, and reports
 * results to PluginAuthenticator as notifyVerifyOk or as notifyVerifyFailed with a numeric code.
 * onCreate picks LinkDialog or PayConfirmDialog, sends a report event and attaches a cancel
 * listener that finishes the handler, so any cancel() of the dialog also closes the handler.
 * LinkDialog opens a browser page and relies on onResume to clear its linkClicked guard when the
 * user returns. PayConfirmDialog sends a pay command, then starts payV2 with the returned pay info
 * and forwards its result code.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.pay.PayListener;
import com.vivo.sdkplugin.model.PayInfoRequest;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BaseUiHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialogHandler extends BaseUiHandler {

    /**
     * This stays null when onCreate gets an unknown type, which is why onResume and the show step
     * check it.
     */
    private BaseDialog currentDialog;

    public PayDialogHandler(Activity ctx, Map<String, String> extras) {
        super(ctx, extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 82));
        if (null != currentDialog) {
            // Lets LinkDialog's link button fire again once the user comes back, for example from
            // the browser page it opened.
            currentDialog.resetLinkClicked();
        }

        // When this param holds the matching value, the handler closes at once and reports code
        // 102, whichever dialog is showing.
        if (TextUtils.equals(params.get(StringDecoder.decode(new byte[]{}, 183)), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 197))) {
            finish();
            PluginAuthenticator.getInstance().notifyVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22));
        String debugMsg = StringDecoder.decode(new byte[]{}, 242) + type;
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 16), debugMsg);
        // String.valueOf keeps a missing type from throwing.
        String typeValue = String.valueOf(type);
        if (typeValue.equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 53))) {
            PayReporter.reportEvent(activity, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 176), new String[0]);
            currentDialog = new LinkDialog(activity);
        } else if (typeValue.equals(StringDecoder.decode(new byte[]{}, 189))) {
            PayReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 86), new String[0]);
            currentDialog = new PayConfirmDialog(activity);
        } else {
            // A type that is unrecognised or missing shows no dialog and reports code 107 instead.
            finish();
            PluginAuthenticator.getInstance().notifyVerifyFailed(107);
        }

        if (null != currentDialog) {
            // A cancel() from either dialog's buttons, pay callbacks or back key ends up here and
            // finishes the handler; dismiss() does not trigger this listener.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 21), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202));
        return super.onBackPressed();
    }

    /**
     * Wraps the single key in a one-element array for PayReporter.
     */
    public static void reportEvent(Context context, String event, String key) {
        PayReporter.reportEvent(context, event, new String[]{key});
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    public static class LinkDialog extends BaseDialog {

        public LinkDialog(Context ctx) {
            super(ctx);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 88));
            setMessage(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 241));
            setRightButtonText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 14)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops repeated taps from opening several browser pages; the flag stays set
                    // until PayDialogHandler.onResume calls resetLinkClicked.
                    if (linkClicked) {
                        return;
                    }
                    linkClicked = true;
                    reportEvent(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 175), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 17));
                    // The cast requires the dialog to have been built with an Activity, as
                    // onCreate does.
                    Helpers.openByBrowser((Activity) getHostContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 100));
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 147)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 5));
                    // Reports code 101, then cancel() makes the handler finish through the cancel
                    // listener.
                    PluginAuthenticator.getInstance().notifyVerifyFailed(101);
                    cancel();
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 66));
        }

        @Override
        public void onBackPressed() {
            // The default handling cancels the dialog, so the handler finishes too; the event and
            // code 101 match the left button.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 254), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 164));
            PluginAuthenticator.getInstance().notifyVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context ctx) {
            super(ctx);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 119));
            setMessage(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 151));
            setRightButtonText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 143)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 232));
                    // dismiss() rather than cancel() keeps the handler alive while the pay command
                    // and payment run, since only a cancel triggers the listener that finishes it.
                    dismiss();
                    PayInfoRequest params = new PayInfoRequest();
                    // The request carries the parameters PluginAuthenticator currently holds, and
                    // the host package name is passed with the command.
                    params.setParams(PluginAuthenticator.getInstance().getParams());
                    SdkController.getInstance().sendPayCommand(params, new PayListener() {
                        @Override
                        public void onPay(VivoPayInfo payInfo) {
                            // Without pay info the payment cannot start, so code 105 is reported
                            // and cancel() still sends the cancel notification after the earlier
                            // dismiss, closing the handler.
                            if (payInfo == null) {
                                PluginAuthenticator.getInstance().notifyVerifyFailed(105);
                                cancel();
                                return;
                            }

                            Activity activity = (Activity) getHostContext();
                            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 70));
                            SdkManager.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int retCode, OrderResultInfo orderResultInfo) {
                                    // A result code of 0 counts as success; any other value is
                                    // passed on unchanged as the failure code, and cancel() then
                                    // closes the handler in both cases.
                                    if (0 == retCode) {
                                        PluginAuthenticator.getInstance().notifyVerifyOk();
                                    } else {
                                        PluginAuthenticator.getInstance().notifyVerifyFailed(retCode);
                                    }
                                    cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 73)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 71), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 82));
                    // Unlike LinkDialog's left button, cancel() comes before the failure report
                    // here, and code 106 is used.
                    cancel();
                    PluginAuthenticator.getInstance().notifyVerifyFailed(106);
                }
            });
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 82));
        }

        @Override
        public void onBackPressed() {
            // The back key behaves like the left button: the default cancel, then the same event
            // key and code 106.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 47), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 40));
            PluginAuthenticator.getInstance().notifyVerifyFailed(106);
        }
    }
}
