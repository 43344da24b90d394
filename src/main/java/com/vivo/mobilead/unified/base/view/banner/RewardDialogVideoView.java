/*
 * Shows a reward video ad with a fixed-size dialog panel beside or below the video. The panel is
 * 334 dp wide in landscape, 334 dp tall in portrait, and 288 dp tall in the full portrait style.
 * Each layout method builds the panel via setupDialog, attaches it, applies a matching style,
 * binds the ad, anchors the video container to the panel's id, positions the top bar, and posts
 * the action view to be added 100 ms later. Button and background taps reach clickCallback through
 * the two listener fields. Play state 1 starts the panel's animation, and refreshDialog rebinds
 * the ad only while unlocked.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RewardDialogVideoView extends BaseRewardVideoView {
    private AdDialogView dialogView;

    public RewardDialogVideoView(Context context) {
        super(context);
    }

    /**
     * 创建弹窗控件并设置监听
     */
    private void setupDialog() {
        // Builds a fresh panel on each call. Scene 3 is used when useSecondaryScene is set, else
        // 1. The id must be AD_CARD_VIEW_ID because the video container's LEFT_OF and ABOVE rules
        // refer to it.
        dialogView = new AdDialogView(context);
        dialogView.setScene(useSecondaryScene ? 3 : 1);
        dialogView.setId(AD_CARD_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    private void addActionViewDelayed() {
        // Posting with a 100 ms delay lets the layout settle first. clearActionView removes an
        // earlier action view so repeated setups leave exactly one. ALIGN_PARENT_BOTTOM is added
        // only when the existing params are RelativeLayout params.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                clearActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtil.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoContainer.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void handleStateChange() {
        // Only play state 1 starts the panel animation.
        if (playState == 1) {
            if (dialogView != null) {
                dialogView.playAnimation();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // Unlike the card variant, there is no null check here, so a layout method must have
        // created dialogView before this runs.
        dialogView.setVisibility(View.GONE);
    }


    @Override
    public void bindAdData(AdItem adItem, BackUrlInfo backUrlInfo, String pkg, int clickAreaType
            , int mSource, boolean isTwiceVerify) {
        super.bindAdData(adItem, backUrlInfo, pkg, clickAreaType, mSource, isTwiceVerify);
    }

    @Override
    public void initView() {
        super.initView();
        // Black fills any area the panel and the video do not cover.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onTimeUpdate(long time) {
        super.onTimeUpdate(time);
    }

    @Override
    public void refreshDialog() {
        // Also relies on dialogView already existing. While locked, the panel keeps its current
        // content.
        if (!isLocked) {
            dialogView.refresh(adItem);
        }
    }

    /**
     * 弹窗在右侧，视频在其左侧
     */
    @Override
    public void setupLandscapeLayout() {
        // The panel is fixed at 334 dp wide on the right edge, and the video fills the width to
        // its left.
        setupDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(context, 334),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogParams);
        // The style is applied after addView and before bindData, which matches the order used by
        // both portrait layouts.
        dialogView.applyLandscapeStyle();
        dialogView.bindData(adItem, extraData);

        RelativeLayout.LayoutParams vidoeParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        vidoeParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        videoContainer.setLayoutParams(vidoeParams);

        // Only this landscape layout sets the close text colour and clears the close background;
        // the portrait layouts leave both unchanged.
        topBar.setCloseTextColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109));
        topBar.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    /**
     * 弹窗在底部，视频在其上方
     */
    @Override
    public void setupPortraitLayout() {
        // The panel is 334 dp tall at the bottom, and the video fills the space above it.
        setupDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogParams);
        dialogView.applyPortraitStyle();
        dialogView.bindData(adItem, extraData);

        RelativeLayout.LayoutParams vidoeParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        vidoeParams.addRule(RelativeLayout.ABOVE, dialogView.getId());
        videoContainer.setLayoutParams(vidoeParams);

        // This is 16.3 dp more than the 334 dp panel height.
        topBar.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 350.3F));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();

        addActionViewDelayed();
    }

    /**
     * 弹窗在底部（较矮的样式），视频在其上方
     */
    @Override
    public void setupPortraitFullLayout() {
        // This variant uses a shorter 288 dp panel with the full-portrait style, and the video
        // gets the remaining height above it.
        setupDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogParams);
        dialogView.applyPortraitFullStyle();
        dialogView.bindData(adItem, extraData);

        RelativeLayout.LayoutParams vidoeParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        vidoeParams.addRule(RelativeLayout.ABOVE, dialogView.getId());
        videoContainer.setLayoutParams(vidoeParams);

        // The offset is fixed in dp and does not depend on the 288 dp panel height.
        topBar.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 449.3F));
        topBar.setMuteUi(muteUi);
        topBar.bringToFront();

        addActionViewDelayed();
    }

    /**
     * 弹窗按钮点击
     */
    public final AdClickListener btnClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View v2, AdConfig adConfig) {
            // If clickCallback, adItem or adConfig is null, the tap does nothing.
            if (clickCallback != null && adItem != null && adConfig != null) {
                // A tap while locked reports area type 3, otherwise 0. X and Y are set to 0 before
                // the config is passed on.
                int clickAreaType = isLocked ? 3 : 0;
                adConfig.setX(0.0).setY(0.0);
                clickCallback.onButtonClick(adConfig, clickAreaType);
            }
        }
    };

    /**
     * 弹窗背景点击
     */
    public final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View v2, AdConfig adConfig) {
            // Requires bgClickEnabled as well, and always reports area type 4.
            if (clickCallback != null && bgClickEnabled && adItem != null && adConfig != null) {
                int clickAreaType = 4;
                clickCallback.onBackgroundClick(adConfig, clickAreaType);
            }
        }
    };
}
