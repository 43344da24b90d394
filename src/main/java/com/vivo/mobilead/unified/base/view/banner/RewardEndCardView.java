/*
 * Draws an overlay for a reward video: a bar at the top right with a countdown, skip text, a mute
 * switch and a hidden close button, plus the app's details hidden at the foot. The constructor
 * builds nothing, so initViews must run before any other method touches the bar or its labels. The
 * play side drives this view through the RewardPlayCallback passed to bindAd, which hears mute and
 * close taps and the pause and resume around the stay dialog. The dialog's choices to open the ad
 * or to leave go to the InteractiveRetainClickListener together with the position id. The reward
 * state is just a flag: setRewardReached sets it and isRewardReached reads it.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.RewardPlayCallback;
import com.vivo.mobilead.unified.base.view.AdAppInfoView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The layer over a template reward video: the countdown to the reward with its text, the mute
 * switch, the close button (shown after the ad's delay), the app's details at the foot, and the dialog
 * that asks a user who closes early to stay for the reward.
 */
public class RewardEndCardView extends RelativeLayout {

    /** Kinds of clicks in the stay dialog, as {@link InteractiveRetainClickListener} hears them. */
    public static final int RETAIN_OPEN_AD = 503;
    public static final int RETAIN_LEAVE = 504;

    private LinearLayout bar;
    private TextView countdownView;
    private TextView skipView;
    private TextView muteView;
    private TextView closeView;
    private AdAppInfoView infoView;
    private AdItem adItem;
    /**
     * Null until bindAd is called; while it is null, mute and close taps are dropped, as are the
     * dialog's pause and resume.
     */
    private RewardPlayCallback callback;
    /**
     * Hears the stay dialog's open and leave choices; without it those choices are not reported.
     */
    private InteractiveRetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    /**
     * Sent with each stay dialog report; showExtraInfo takes its own argument instead of this
     * field.
     */
    private String positionId;
    /**
     * Set by setRewardReached and never cleared in this class.
     */
    private boolean rewardReached;
    private long dspKey;

    public RewardEndCardView(Context context) {
        super(context);
    }

    /**
     * Call this once, before the other methods; calling it again adds a second bar and a second
     * info view.
     */
    public void initViews(Context context) {
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countdownView = label(context);
        skipView = label(context);
        muteView = label(context);
        closeView = label(context);
        closeView.setText("\u00d7");
        // Hidden until showCloseButton is called; getIconStatus reads this visibility.
        closeView.setVisibility(GONE);
        bar.addView(countdownView);
        bar.addView(skipView);
        bar.addView(muteView);
        bar.addView(closeView);
        // Placed at the top right, 20dp from the top and 12dp from the right edge.
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        barParams.topMargin = DensityUtils.dp2px(context, 20);
        barParams.rightMargin = DensityUtils.dp2px(context, 12);
        addView(bar, barParams);
        infoView = new AdAppInfoView(context);
        // Hidden until showExtraInfo binds it and shows it.
        infoView.setVisibility(GONE);
        LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(infoView, infoParams);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMuteClick();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setTextColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 6);
        // The top and bottom padding is half the side padding: 6dp at density 3 is 18px, which
        // gives 9px above and below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    /** Style 0: the bar on a half-transparent round background. */
    public void initStyle(Context context, int style) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dp2px(context, 14));
        // Style 0 gets a black fill at alpha 0x66 behind the bar; any other style keeps the 14dp
        // rounded shape but makes it fully transparent.
        background.setColor(style == 0 ? 0x66000000 : Color.TRANSPARENT);
        bar.setBackground(background);
    }

    public void bindAd(AdItem adItem, RewardPlayCallback callback) {
        this.adItem = adItem;
        this.callback = callback;
        // onInit fires at once, during binding. A null callback is allowed and simply leaves the
        // taps unanswered.
        if (callback != null) {
            callback.onInit();
        }
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setMuteUi(boolean muted) {
        // Only the label changes; unlike RewardTopBar, this class keeps no mute state.
        muteView.setText(muted ? "\u266a\u0338" : "\u266a");
    }

    public void setSkipText(String text) {
        skipView.setText(text);
    }

    /** The app's details at the foot, for the position. */
    public void showExtraInfo(String positionId) {
        // Uses the ad stored by bindAd, so bindAd must come first. The view receives the position
        // passed here, not the stored one.
        infoView.bindData(adItem, false, positionId);
        infoView.setVisibility(VISIBLE);
    }

    /** Seconds left of the reward time. */
    public void updateCountdown(int total, int elapsed) {
        // Clamped at zero: a total of 30 with 12 elapsed shows 18, and with 35 elapsed it shows 0.
        countdownView.setText(String.valueOf(Math.max(0, total - elapsed)));
    }

    public void setRewardReached() {
        rewardReached = true;
        // The countdown label is hidden for good; nothing in this class shows it again.
        countdownView.setVisibility(GONE);
    }

    public boolean isRewardReached() {
        return rewardReached;
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    /** 1 while the close button shows, else 0. */
    public int getIconStatus() {
        return closeView.getVisibility() == VISIBLE ? 1 : 0;
    }

    /** The show time under which the ad's exposure report waits. */
    public void setDSPLongKey(long key) {
        this.dspKey = key;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    public void setInteractiveRetainClickListener(InteractiveRetainClickListener listener) {
        this.retainClickListener = listener;
    }

    /**
     * Asks a user who closes before the reward to stay: keep watching (the video goes on), open the ad
     * (which earns the reward) or leave. The video holds while the dialog shows.
     */
    public void showRetainDialog() {
        // Playback pauses before the dialog is built, so the video holds while the dialog shows.
        if (callback != null) {
            callback.onPlayPause();
        }
        // The dialog is not cancelable, so the back key and outside taps cannot close it. The user
        // must pick one of the three buttons, and each of them closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("Stay to get your reward?")
                .setPositiveButton("Keep watching", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            // Only this choice resumes playback here; the other two leave playback
                            // to retainClickListener.
                            callback.onPlayResume();
                        }
                    }
                })
                .setNeutralButton("Open the ad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        retainClick(RETAIN_OPEN_AD);
                    }
                })
                .setNegativeButton("Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        retainClick(RETAIN_LEAVE);
                    }
                })
                .setCancelable(false)
                .create();
        // A null show listener is accepted; a set listener hears each time the dialog appears.
        dialog.setOnShowListener(retainShowListener);
        dialog.show();
    }

    private void retainClick(int clickType) {
        if (retainClickListener != null) {
            // A dialog button has no touch point, so the coordinates are zero. The click area is
            // BUTTON, and the stored position id is attached.
            AdConfig adConfig = AdConfig.create(0, 0, 0, 0, true, ApiConfig.ClickArea.BUTTON)
                    .setPositionId(positionId);
            retainClickListener.onInteractiveClick(adConfig, clickType);
        }
    }
}
