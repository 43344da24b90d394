package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.StringDecoder;
import app.crypto.strings.text.decoder.TextDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdCardContainerView extends RewardAdBaseView {

    public AdCardContainerView(Context context) {
        super(context);
    }

    @Override
    public void initLandscapeLayout() {
        int width = (int) (ViewLocationUtil.getScreenWidth() * 0.7f);
        createAdCard();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adCardView, adParams);
        adCardView.bindAd(adItem, sourceId);
        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        btnLp.addRule(RelativeLayout.LEFT_OF, adCardView.getId());
        mediaContainer.setLayoutParams(btnLp);
        closeView.setTexts(StringDecoder.decode(new byte[]{}, 66), TextDecoder.decode(new byte[]{}, 149), TextDecoder.decode(new byte[]{}, 105));
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void initPortraitLayout() {
        int height = (int) (ViewLocationUtil.getScreenHeight() * 0.7f);
        createAdCard();
        RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        adViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, adViewParam);
        adCardView.bindAd(adItem, sourceId);
        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        btnLp.addRule(RelativeLayout.ABOVE, adCardView.getId());
        mediaContainer.setLayoutParams(btnLp);
        closeView.updatePosition(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void setupView() {
        super.setupView();
        setBackgroundColor(Color.WHITE);
    }

    private void createAdCard() {
        adCardView = new AdCardView2(context);
        adCardView.setScene(useAlternateScene ? 3 : 1);
        adCardView.setId(RewardAdBaseView.AD_CARD_VIEW_ID);
        adCardView.setDialogListener(dialogListener);
        adCardView.setBtnClick(btnClickListener);
        adCardView.setBgClick(bgClickListener);
    }

    private void addActionViewLater() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtil.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    mediaContainer.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void showCardLabel() {
        if (displayMode == 1 && adCardView != null) {
            adCardView.showDefaultLabel();
        }
    }

    @Override
    public void hideContent() {
        super.hideContent();
        if (adCardView != null) {
            adCardView.setVisibility(GONE);
        }
    }

    @Override
    public void updateCardTitle() {
        if (!completed) {
            adCardView.showTitleWithMarker(adItem);
        }
    }

    public final AdClickListener btnClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            if (adActionCallback != null && adItem != null && adConfig != null) {
                int scene;
                if (completed) {
                    scene = 3;
                } else {
                    scene = 0;
                }
                adConfig.setClickOffsetY(0.0).setClickOffsetX(0.0);
                adActionCallback.onButtonClick(adConfig, scene);
            }
        }
    };

    public final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            if (adActionCallback != null && backgroundClickable && adItem != null && adConfig != null) {
                adActionCallback.onBackgroundClick(adConfig, 4);
            }
        }
    };
}
