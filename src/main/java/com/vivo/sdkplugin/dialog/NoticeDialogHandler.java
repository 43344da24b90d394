/*
 * Shows a notice dialog that the user can leave only by tapping its single button, which calls
 * Helpers.killCurrentProcess. onCreate reads the message from the handler's params and shows a
 * MessageDialog, which falls back to a default text when that message is missing or empty. Back
 * presses are absorbed on both sides: the handler's onBackPressed only logs and returns true, and
 * the dialog overrides its own.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUiHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class NoticeDialogHandler extends BaseUiHandler {

    public NoticeDialogHandler(Activity ctx, Map<String, String> extras) {
        super(ctx, extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoder.decode(new byte[]{}, 71), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 138));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key gives null here, which initViews replaces with the default message.
        String msg = params.get(StringDecoder.decode(new byte[]{}, 113));
        new MessageDialog(activity, msg).show();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without calling the superclass, unlike onResume and onDestroy.
        LOG.d(StringDecoder.decode(new byte[]{}, 67), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 231));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    public static class MessageDialog extends com.vivo.sdkplugin.dialog.BaseDialog {
        public String message;

        public MessageDialog(Context ctx, String msg) {
            super(ctx);
            message = msg;
            initViews();
        }

        /**
         * This runs from the BaseDialog constructor before message is assigned, so it may only use
         * hostContext, which the base constructor has already set; it swaps in the NOTICE style of
         * the content view.
         */
        @Override
        public void setupWindow() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogContentView contentView = new DialogContentView(hostContext, DialogContentView.Style.NOTICE);
            setContentView(contentView, contentView.getDefaultLayoutParams());
            contentLayout = contentView;
        }

        public void initViews() {
            setTitleText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 116));

            if (TextUtils.isEmpty(message)) {
                message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 2);
            }
            setMessage(message);
            View messageTV = getMessageView();
            if (messageTV instanceof  TextView) {
                // 16 dp is converted to pixels and applied as left padding only; at a density of
                // 2.0 that gives 32 px, and the cast truncates any fraction.
                messageTV.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, hostContext.getResources().getDisplayMetrics()), 0, 0, 0);
            }

            setRightButtonText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 180)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button is the dialog's only exit, because neither the back key nor a
                    // touch outside closes it.
                    Helpers.killCurrentProcess();
                }
            });
        }

        @Override
        public void onBackPressed() {
            // The back key is ignored; the dialog can only be left through its button.
        }

    }
}
