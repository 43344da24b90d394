/*
 * Shows a consent dialog for the user agreement and privacy policy and remembers acceptance per
 * app version. check compares the stored flag and version code with the current version code. If
 * consent is missing for this version it opens the dialog; otherwise it calls the confirm callback
 * at once. In the dialog, two substrings of a message resource are colored, enlarged and made
 * clickable to open the two documents. Accepting runs the confirm callback, dismisses the dialog
 * and stores the consent; declining runs the cancel callback and dismisses without storing. Set
 * the callbacks with the chained setters before calling check.
 */
package app.privacy.ui;

import app.activityhook.AgreementManager;
import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.sdk.util.common.nativeutil.Logger;
import app.res.AppInfo;
import app.res.PrefsStore;
import app.res.ResourceLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivacyManager {

    private static String SP_PRIVACY = "privacy_checked";
    private static String SP_VERSION_CODE = "privacy_version_code";

    private ClickCallback mConfirmClickListener = null;
    private ClickCallback mCancelClickListener = null;
    /**
     * These fields are static, so all instances share them. The accept handler saves
     * currentVersionCode, which only check fills in.
     */
    private static boolean isCheckPrivacy = false;
    private static long versionCode;
    private static long currentVersionCode;
    private Context act;

    public PrivacyManager(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = AppInfo.getAppVersionCode(act);
        // The casts assume the stored values are a Long and a Boolean, matching the types of the
        // defaults passed in.
        versionCode = (Long) PrefsStore.get(act, SP_VERSION_CODE, 0l);
        isCheckPrivacy = (Boolean) PrefsStore.get(act, SP_PRIVACY, false);
        // For example, consent saved with version 5 while the app is now at 6 shows the dialog
        // again.
        if (!(isCheckPrivacy && versionCode == currentVersionCode)) {
            showPrivacy();
        } else if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick();
        }
    }

    public PrivacyManager setCancelClickListener(final ClickCallback cancelClickListener) {
        mCancelClickListener = cancelClickListener;
        return this;
    }

    public PrivacyManager setConfirmClickListener(final ClickCallback confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
        return this;
    }

    /**
     * 显示隐私政策
     */
    public void showPrivacy() {
        Logger.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 238));
        showPrivacy(true);
    }

    /**
     * 展示隐私政策
     */
    public void showPrivacy(boolean showAgain) {
        Logger.log(StringDecoder.decode(new byte[]{}, 91), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15));
        // The constructor sets the content view, so the child views can be found before show.
        ThemedDialog dialog = new ThemedDialog(act);
        TextView text = dialog.findViewById(ResourceLookup.getId(act.getApplicationContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22)));
        TextView notAccept = dialog.findViewById(ResourceLookup.getId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 130)));
        TextView accept = dialog.findViewById(ResourceLookup.getId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 241)));
        dialog.show();
        String s = act.getResources().getString(ResourceLookup.getStringId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 25)));
        String userS = act.getResources().getString(ResourceLookup.getStringId(act.getApplicationContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 162)));
        String priS = act.getResources().getString(ResourceLookup.getStringId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 191)));

        // Each span covers the range from the found index up to index plus length.
        int userIndex = s.indexOf(userS);
        int priIndex = s.indexOf(priS);
        final SpannableString styledText = new SpannableString(s);
        styledText.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceLookup.getColorId(act.getApplicationContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 219)))), userIndex, userIndex + userS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceLookup.getColorId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 7)))), priIndex, priIndex + priS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With the dip flag true, the size is 18 density-independent pixels.
        styledText.setSpan(new AbsoluteSizeSpan(18, true), userIndex, userIndex + userS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(18, true), priIndex, priIndex + priS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the user-agreement range opens it through AgreementManager. The span's draw
        // override removes the underline.
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 取消下划线
                ds.setUnderlineText(false);
            }
        }, userIndex, userIndex + userS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 取消下划线
                ds.setUnderlineText(false);
            }
        }, priIndex, priIndex + priS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setHighlightColor(Color.TRANSPARENT);// 记得去掉点击高亮，否则显示点击背景色
        // Without LinkMovementMethod the ClickableSpan handlers do not receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(styledText);
        WindowManager wm = (WindowManager) act.getSystemService(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 4));
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a 1080 by 2000 display, this gives a width of 864 and y -300, which moves the dialog
        // up.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        // Declining writes no preference, so the next check shows the dialog again.
        notAccept.setOnClickListener(v -> {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick();
            }
            dialog.dismiss();
        });
        accept.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
            dialog.dismiss();
            // Storing the version code means a later change in version code makes check reopen the
            // dialog.
            PrefsStore.put(act, SP_VERSION_CODE, currentVersionCode);
            PrefsStore.put(act, SP_PRIVACY, true);
        });
    }

    /**
     * No-argument callback used for both buttons and for a check that finds consent already given.
     */
    public interface ClickCallback {
        void onClick();
    }
}
