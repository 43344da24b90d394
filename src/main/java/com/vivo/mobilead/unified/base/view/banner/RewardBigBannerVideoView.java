/*
 * Lays out a reward video ad with an ad card either to the right of the video (landscape) or below
 * it (portrait), sizing the card to 70% of the screen's longer edge. Each setup method builds the
 * card through setupDialog, attaches it, binds the ad, anchors the video container to the card's
 * id, moves the top bar, and then posts the action view to appear 100 ms later. Taps on the card's
 * button and background are routed through the two listener fields to clickCallback. While
 * unlocked, refreshDialog shows the title with its marker; play state 1 makes the card show its
 * default label.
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

public class RewardBigBannerVideoView extends BaseRewardVideoView {
    private AdCardView2 cardView;

    public RewardBigBannerVideoView(Context context) {
        super(context);
    }

    /**
     * 创建卡片控件并设置监听
     */
    private void setupDialog() {
        // A new card is created on every call, and a setup method needs one before it can add it.
        // Scene 3 is used when useSecondaryScene is set and 1 otherwise. The fixed AD_CARD_VIEW_ID
        // is the id that the LEFT_OF and ABOVE rules point at.
        cardView = new AdCardView2(context);
        cardView.setScene(useSecondaryScene ? 3 : 1);
        cardView.setId(AD_CARD_VIEW_ID);
        cardView.setDialogListener(dialogListener);
        cardView.setBtnClick(btnClickListener);
        cardView.setBgClick(bgClickListener);
    }

    private void addActionViewDelayed() {
        // Runs 100 ms later, after the layout pass. clearActionView goes first so that running
        // setup more than once does not stack action views. The bottom-alignment rule is added
        // only when the view already carries RelativeLayout params; otherwise the view is added
        // with whatever params it has.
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

    /**
     * Uses the longer screen side whatever the orientation, so landscape width and portrait height
     * match. For example, on a 1080 x 2340 screen: 2340 * 0.7 = 1638 px.
     */
    private int getSuperBiggerBannerMaxProportion() {
        int width = DensityUtils.getScreenWidth(getContext());
        int height = DensityUtils.getScreenHeight(getContext());
        //取屏幕长边的0.7
        int superBiggerBannerMaxProportion = (int) (Math.max(width, height) * 0.7f);
        return superBiggerBannerMaxProportion;
    }

    @Override
    public void handleStateChange() {
        // Only state 1 triggers a change; every other state leaves the card as it is.
        if (playState == 1) {
            if (cardView != null) {
                cardView.showDefaultLabel();
            }
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // The null check covers hiding before any setup method has created the card.
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindAdData(AdItem adItem, BackUrlInfo backUrlInfo, String pkg, int clickAreaType
            , int mSource, boolean isTwiceVerify) {
        super.bindAdData(adItem, backUrlInfo, pkg, clickAreaType, mSource, isTwiceVerify);
    }

    @Override
    public void initView() {
        super.initView();
        // White fills whatever area the card and video do not cover.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void refreshDialog() {
        // Expects a setup method to have already created cardView, since this dereferences it
        // without a check. While locked, the card's title is left unchanged.
        if (!isLocked) {
            cardView.showTitleWithMarker(adItem);
        }
    }

    /**
     * 卡片在右侧，视频在其左侧
     */
    @Override
    public void setupLandscapeBigBannerLayout() {
        // The card takes the 70% width (e.g. 1638 px), and the video gets whatever lies to its
        // left.
        int width = getSuperBiggerBannerMaxProportion();
        setupDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                width,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView, dialogParams);
        // The ad is bound only once the card is attached to this layout.
        cardView.bindAd(adItem, extraData);

        // The cast requires the base class to have given videoContainer RelativeLayout params
        // already.
        RelativeLayout.LayoutParams vidoeParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        vidoeParams.addRule(RelativeLayout.LEFT_OF, cardView.getId());
        videoContainer.setLayoutParams(vidoeParams);

        topBar.setStyle(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 226),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 247),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 232));
        // Keeps the top bar 20 dp below the top, over the video area.
        topBar.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    /**
     * 卡片在底部，视频在其上方
     */
    @Override
    public void setupPortraitBigBannerLayout() {
        // Here the 70% value becomes the card's height instead of its width.
        int height = getSuperBiggerBannerMaxProportion();
        setupDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, dialogParams);
        cardView.bindAd(adItem, extraData);

        RelativeLayout.LayoutParams vidoeParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        vidoeParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        videoContainer.setLayoutParams(vidoeParams);

        // Puts the top bar about 6.67 dp above the card's top edge. For example, with a 1638 px
        // card at density 3, the offset is roughly 1638 - 20 = 1618 px.
        topBar.setTopOffset(getContext(), height - DensityUtils.dp2px(getContext(), 6.67F));
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);

        addActionViewDelayed();
    }


    /**
     * 卡片按钮点击
     */
    public final AdClickListener btnClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View v2, AdConfig adConfig) {
            // All three values must be present; otherwise the tap is dropped silently.
            if (clickCallback != null && adItem != null && adConfig != null) {
                // Area type 3 marks a tap made while locked, 0 an ordinary one. The coordinates
                // are reset to 0 before the config is passed on.
                int clickAreaType = isLocked ? 3 : 0;
                adConfig.setX(0.0).setY(0.0);
                clickCallback.onButtonClick(adConfig, clickAreaType);
            }
        }
    };

    /**
     * 卡片背景点击
     */
    public final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View v2, AdConfig adConfig) {
            // Background taps count only when bgClickEnabled is set, and they are always reported
            // as area type 4.
            if (clickCallback != null && bgClickEnabled && adItem != null && adConfig != null) {
                int clickAreaType = 4;
                clickCallback.onBackgroundClick(adConfig, clickAreaType);
            }
        }
    };


}
