/*
 * Shows a consent prompt with linked user-agreement, privacy and third-party texts, and turns the
 * user's choice into a PermissionHelper flag plus a callback. onCreate fills in the layout and
 * tags the close, negative and positive buttons with 1, 3 and 2. All three buttons and the age
 * image route through onClick. Agreeing sets the flag, calls onAgree, may post the age-limit
 * dialog 1500 ms later onto the current top activity, and finishes. Declining either closes at
 * once through closeDialog or opens a second confirmation dialog, depending on the agreement state
 * that getAgreementFlag reads from SessionConfig. createSpannableString builds the linked text for
 * both the main view (variant 0) and the confirmation dialog (variant 1).
 */
package com.ralmevio.dialog;

import app.sdk.core.ui.ads.NativeTracker;
import app.sdk.core.ui.ads.AdManager;
import app.cache.view.DimenUtils;
import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.dialog.CenterDialog;
import app.dialog.net.SessionConfig;
import app.nativeutil.DeviceInfo;
import app.sdk.core.util.nativeutil.Logger;
import app.nativeutil.MainHandler;
import app.permission.PermissionHelper;
import app.sdk.core.ui.protocol.ProtocolHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.xd.jjgtb.vivo.R;

/**
 * The back key is swallowed in onKeyDown, so the prompt ends through the button handlers that call
 * finish, not by going back.
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds between agreeing and showing the age-limit dialog, used by both agree
     * paths.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    private ImageView ageAppropriateTips;
    /**
     * Assigned in showCancelDialog before the dialog is shown, so its own listeners can cancel it
     * through this field.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    /**
     * Set each time showAgeDialog runs; the dialog's only dismiss path is its text button, which
     * cancels it through this field.
     */
    private Dialog mLimitDialog;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Main content view; null until onCreate runs. It is made INVISIBLE while the confirmation
     * dialog is up and VISIBLE again when the user returns from it.
     */
    private View rootView = null;
    /**
     * Copy of ProtocolHelper's age type taken in onCreate; passed to getPopupUrl when the age
     * image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate (default 0) and passed to every SessionConfig
     * page-opening call from the links.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 70);

    /**
     * Final decline: clears the PermissionHelper flag, reports onCancel to the callback if one is
     * registered, then finishes this activity.
     */
    private void closeDialog() {
        PermissionHelper.getInstance(this).clearFlag();
        if (PermissionHelper.getInstance(this).callback != null) {
            PermissionHelper.getInstance(this).callback.onCancel();
        }
        finish();
    }

    /**
     * Builds the centered confirmation dialog. Its body is always the variant 1 linked text,
     * whatever the other arguments are. A null listener leaves that control without a click
     * handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        Dialog centerDialog = new CenterDialog(context, 330.0f, -2.0f, R.layout.cq0, R.style.ufr);
        centerDialog.setContentView(R.layout.cq0);
        TextView textView = (TextView) centerDialog.findViewById(R.id.mc4);
        Button positiveButton = (Button) centerDialog.findViewById(R.id.btn_positive);
        Button negativeButton = (Button) centerDialog.findViewById(R.id.btn_negative);
        ImageView imageView = (AppCompatImageView) centerDialog.findViewById(R.id.dow);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would only be colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            imageView.setOnClickListener(closeListener);
        }
        return centerDialog;
    }

    /**
     * Picks one of four string resources by variant and by whether a company name is set. It then
     * colors and links ranges at fixed offsets that must match those strings' characters. Editing
     * a string therefore means editing the offsets. Variant 0 gives agreement 7–13, privacy 14–20
     * and third party 21–29. Variant 1 gives agreement 2–6, privacy 7–11 and third party 12–18.
     * End offsets are exclusive.
     */
    private SpannableStringBuilder createSpannableString(int variant) {
        String companyName = ProtocolHelper.getInstance().getCompanyName();
        String text = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.be2) : getResources().getString(R.string.p30);
        // Start offsets and lengths of the linked parts; variant 1 is the shorter dialog text
        int thirdPartyStart = 21;
        int privacyStart = 14;
        int thirdPartyLength = 8;
        int linkLength = 6;
        int agreementStart = 2;
        // Only the defaults for variant 0 differ in agreementStart; variant 1 keeps agreementStart
        // at 2 but narrows every other range.
        if (variant == 1) {
            text = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.dhx) : getResources().getString(R.string.bg4);
            privacyStart = 7;
            thirdPartyStart = 12;
            thirdPartyLength = 6;
            linkLength = 4;
        } else {
            agreementStart = 7;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException if a range runs past the
        // text, so each chosen string must be at least as long as its last range end.
        spannableStringBuilder.append((CharSequence) text);
        // Without a company name only the agreement and privacy ranges are colored; the
        // third-party range gets neither color nor a link.
        if (TextUtils.isEmpty(companyName)) {
            ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 147)));
            ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 84)));
            // Flag 34 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at a range edge would take on
            // the color. The click spans below use flag 0.
            spannableStringBuilder.setSpan(agreementColorSpan, agreementStart, agreementStart + linkLength, 34);
            spannableStringBuilder.setSpan(privacyColorSpan, privacyStart, privacyStart + linkLength, 34);
        } else {
            ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
            ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 54)));
            ForegroundColorSpan thirdPartyColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 198)));
            spannableStringBuilder.setSpan(agreementColorSpan, agreementStart, agreementStart + linkLength, 34);
            spannableStringBuilder.setSpan(privacyColorSpan, privacyStart, privacyStart + linkLength, 34);
            spannableStringBuilder.setSpan(thirdPartyColorSpan, thirdPartyStart, thirdPartyStart + thirdPartyLength, 34);
        }
        // Agreement link: records a tracking event, then opens the user agreement for
        // companyIndex. updateDrawState keeps the link color but drops the default underline.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                NativeTracker.track(StringDecoder.decode(new byte[]{}, 173));
                SessionConfig.getInstance().openUserAgreement(ProtocolDialogActivity.this, ProtocolDialogActivity.this.companyIndex);
            }

            @Override // android.text.style.CharacterStyle
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 14)));
                textPaint.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + linkLength, 0);
        // Privacy link over the privacy range; it opens the policy first and tracks afterwards,
        // the reverse of the agreement link's order.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                SessionConfig.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, ProtocolDialogActivity.this.companyIndex);
                NativeTracker.track(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 152));
            }

            @Override // android.text.style.CharacterStyle
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 197)));
                textPaint.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + linkLength, 0);
        // The third-party link exists only when a company name is present, matching the third
        // color span and the longer string chosen above.
        if (!TextUtils.isEmpty(companyName)) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override // android.text.style.ClickableSpan
                public void onClick(View view) {
                    SessionConfig.getInstance().openThirdParty(ProtocolDialogActivity.this, ProtocolDialogActivity.this.companyIndex);
                    NativeTracker.track(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 137));
                }

                @Override // android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 185)));
                    textPaint.setUnderlineText(false);
                }
            }, thirdPartyStart, thirdPartyStart + thirdPartyLength, 0);
        }
        return spannableStringBuilder;
    }

    /**
     * Returns false for a null or empty config value. Otherwise it returns true only when the
     * lowercased value equals one decoded constant, so the comparison ignores the value's case.
     */
    private boolean enableEighteenAgeLimit() {
        String configValue = ProtocolHelper.getInstance().getConfigValue(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 130));
        if (TextUtils.isEmpty(configValue)) {
            return false;
        }
        return configValue.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 206));
    }

    /**
     * An unset state of -1 is treated as 6, the state that shows the negative button and routes
     * both close and decline into the confirmation dialog. Any other value passes through
     * unchanged.
     */
    private int getAgreementFlag() {
        int agreementState = SessionConfig.getInstance().getAgreementState();
        return agreementState == -1 ? 6 : agreementState;
    }

    /**
     * Runs from a delayed post after this activity has finished, with AdManager's top activity as
     * context; a null context skips the dialog. It cannot be dismissed by back or an outside
     * touch, only by its text button. Its width is 300 dp and its height wraps content (-2).
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        this.mLimitDialog = new Dialog(context, R.style.r_v);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dh4, null);
        ((TextView) contentView.findViewById(R.id.pau)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ProtocolDialogActivity.this.mLimitDialog.cancel();
            }
        });
        this.mLimitDialog.setContentView(contentView);
        this.mLimitDialog.setCancelable(false);
        this.mLimitDialog.setCanceledOnTouchOutside(false);
        Window window = this.mLimitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DimenUtils.dpToPx(context, 300.0f);
        attributes.height = -2;
        window.setAttributes(attributes);
        this.mLimitDialog.show();
    }

    /**
     * Second chance after a decline. Its positive button repeats the agree path of tag 2, and its
     * close icon always returns to the main prompt. The negative button's result depends on
     * agreementFlag. The main view is hidden only after the dialog is shown.
     */
    private void showCancelDialog(final int agreementFlag) {
        NativeTracker.track(StringDecoder.decode(new byte[]{}, 16));
        this.cancelDialog = createMyDialog(this, "", getString(R.string.vdy), getString(R.string.my3), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NativeTracker.track(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 16));
                ProtocolDialogActivity.this.cancelDialog.cancel();
                PermissionHelper.getInstance(ProtocolDialogActivity.this).setFlag();
                if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                    PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onAgree();
                }
                // The age dialog is posted to the main handler rather than shown here because this
                // activity finishes right after. The runnable then shows the dialog on whatever
                // activity is on top 1500 ms later.
                if (ProtocolDialogActivity.this.enableEighteenAgeLimit()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ProtocolDialogActivity.this.showAgeDialog(AdManager.getInstance().getTopActivity());
                        }
                    }, ProtocolDialogActivity.DELAYED_SHOW_AGE_TIP);
                }
                ProtocolDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NativeTracker.track(StringDecoder.decode(new byte[]{}, 130));
                int flagValue = agreementFlag;
                // In states 3 and 6 a second decline is final. In states 2 and 5 the user is sent
                // back to the main prompt to choose again.
                if (flagValue == 3 || flagValue == 6) {
                    ProtocolDialogActivity.this.closeDialog();
                    return;
                }
                ProtocolDialogActivity.this.cancelDialog.cancel();
                ProtocolDialogActivity.this.rootView.setVisibility(0);
            }
        }, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NativeTracker.track(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 95));
                ProtocolDialogActivity.this.cancelDialog.cancel();
                ProtocolDialogActivity.this.rootView.setVisibility(0);
            }
        });
        this.cancelDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.show();
        this.rootView.setVisibility(4);
    }

    /**
     * Views without a tag reach the first branch, where only the age image is handled: it shows
     * the popup URL for flag when that URL is non-empty. Tagged buttons branch on 1 (close), 2
     * (agree) and 3 (negative). For example, an unset state becomes 6, so both close and negative
     * open the confirmation dialog.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getTag() == null) {
            if (view.getId() == R.id.bho) {
                String popupUrl = ProtocolHelper.getInstance().getPopupUrl(this, this.flag);
                if (!TextUtils.isEmpty(popupUrl)) {
                    ProtocolHelper.getInstance().show(this, popupUrl);
                    return;
                }
                return;
            }
            return;
        }
        // The cast assumes an Integer tag; onCreate sets only the Integers 1, 2 and 3.
        int intValue = ((Integer) view.getTag()).intValue();
        if (intValue != 1) {
            if (intValue != 2) {
                if (intValue != 3) {
                    return;
                }
                NativeTracker.track(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 68));
                int agreementFlag = getAgreementFlag();
                // The negative button asks for confirmation only in states 5 and 6. Every other
                // state, including 4 where the button is visible, declines immediately.
                if (agreementFlag == 5 || agreementFlag == 6) {
                    showCancelDialog(agreementFlag);
                    return;
                } else {
                    closeDialog();
                    return;
                }
            }
            NativeTracker.track(StringDecoder.decode(new byte[]{}, 213));
            PermissionHelper.getInstance(this).setFlag();
            if (PermissionHelper.getInstance(this).callback != null) {
                PermissionHelper.getInstance(this).callback.onAgree();
            }
            if (enableEighteenAgeLimit()) {
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ProtocolDialogActivity.this.showAgeDialog(AdManager.getInstance().getTopActivity());
                    }
                }, DELAYED_SHOW_AGE_TIP);
            }
            finish();
            return;
        }
        NativeTracker.track(StringDecoder.decode(new byte[]{}, 31));
        int agreementFlag = getAgreementFlag();
        // The close button asks for confirmation in states 2, 3, 5 and 6, a wider set than the
        // negative button's; any other state declines immediately.
        if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
            showCancelDialog(agreementFlag);
        } else {
            closeDialog();
        }
    }

    /**
     * When targetSdkVersion is 28 or higher on API 26 or 27, no orientation is requested and a log
     * line is written instead. Otherwise ProtocolHelper's orientation is applied before the
     * content view is set.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 7));
        } else {
            setRequestedOrientation(ProtocolHelper.getInstance().getOrientation());
        }
        ProtocolHelper.getInstance().attach(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_wb_protocol_dialog);
        this.rootView = findViewById(R.id.f_a);
        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT, and gravity 17 is CENTER, so the
        // window sits centered at its content's height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(17);
        TextView tipView = (TextView) findViewById(R.id.xuy);
        TextView defaultTipView = (TextView) findViewById(R.id.yrf);
        TextView extraTipView = (TextView) findViewById(R.id.qw0);
        // All three tips start GONE (8). Each one becomes visible if any agreement item contains
        // its marker. With no items at all, only the default tip is shown.
        tipView.setVisibility(8);
        defaultTipView.setVisibility(8);
        extraTipView.setVisibility(8);
        String[] agreementItems = ProtocolHelper.getInstance().getAgreementItems();
        if (agreementItems != null && agreementItems.length > 0) {
            for (int i = 0; i < ProtocolHelper.getInstance().getAgreementItems().length; i++) {
                String item = ProtocolHelper.getInstance().getAgreementItems()[i];
                if (item.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 83))) {
                    defaultTipView.setVisibility(0);
                    defaultTipView.setText(getResources().getString(R.string.ksx) + getResources().getString(R.string.qn9));
                }
                if (item.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 240))) {
                    tipView.setVisibility(0);
                    tipView.setText(getResources().getString(R.string.yu0) + getResources().getString(R.string.v2t));
                }
                if (item.contains(StringDecoder.decode(new byte[]{}, 241))) {
                    extraTipView.setVisibility(0);
                    extraTipView.setText(getResources().getString(R.string.n0z) + getResources().getString(R.string.m1r));
                }
            }
        } else {
            defaultTipView.setVisibility(0);
            defaultTipView.setText(getResources().getString(R.string.ksx) + getResources().getString(R.string.qn9));
        }
        // companyIndex must be set before createSpannableString runs, since the link handlers read
        // it when tapped.
        this.companyIndex = getIntent().getIntExtra(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 54), 0);
        TextView protocolTextView = (TextView) findViewById(R.id.pot);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        Button closeButton = (Button) findViewById(R.id.h3n);
        this.closeBtn = closeButton;
        // These tags are the keys that onClick dispatches on; changing one here means changing the
        // matching branch there.
        closeButton.setTag(1);
        Button negativeButton = (Button) findViewById(R.id.njt);
        this.nagativeBtn = negativeButton;
        negativeButton.setTag(3);
        Button positiveButton = (Button) findViewById(R.id.iwb);
        this.positiveBtn = positiveButton;
        positiveButton.setTag(2);
        this.ageAppropriateTips = (ImageView) findViewById(R.id.bho);
        Logger.log(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 142) + ProtocolHelper.getInstance().getAgeType());
        int ageType = ProtocolHelper.getInstance().getAgeType();
        this.flag = ageType;
        // Age types 1, 2 and 3 each show their own drawable on the age image; any other value
        // hides it (GONE).
        if (ageType == 1) {
            this.ageAppropriateTips.setVisibility(0);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ejj));
        } else if (ageType == 2) {
            this.ageAppropriateTips.setVisibility(0);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gn4));
        } else if (ageType != 3) {
            this.ageAppropriateTips.setVisibility(8);
        } else {
            this.ageAppropriateTips.setVisibility(0);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ez9));
        }
        this.closeBtn.setOnClickListener(this);
        this.nagativeBtn.setOnClickListener(this);
        this.positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        // The negative button shows only in states 4, 5 and 6, which includes an unset state
        // mapped to 6. The close button is always present.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            this.nagativeBtn.setVisibility(0);
        } else {
            this.nagativeBtn.setVisibility(8);
        }
        DeviceInfo.init(this);
        NativeTracker.track(StringDecoder.decode(new byte[]{}, 164));
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; returning true consumes it, so back neither finishes the
        // activity nor reaches super.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
