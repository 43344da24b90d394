/*
 * Lays out a reward-video screen that pairs an ad card with the video container. The landscape
 * layout puts the card on the right at 70% of screen width, with the video to its left. The
 * portrait layout puts the card at the bottom at 70% of screen height, with the video above it.
 * Both layouts create the card, bind the current ad, adjust the top bar and schedule an action
 * view 100 ms later. The two click listeners handed to the card forward button and background
 * clicks to clickCallback with a scene code.
 */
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

public class AdCardContainerView extends BaseRewardVideoView {
    private AdCardView2 adCardView;

    public AdCardContainerView(Context context) {
        super(context);
    }

    @Override
    public void setupLandscapeBigBannerLayout() {
        // On a 1080-pixel-wide screen this gives 756 pixels, truncated toward zero by the int
        // cast.
        int width = (int) (ViewLocationUtil.getScreenWidth() * 0.7f);
        // The card must exist before it is added and before its id is used in the LEFT_OF rule
        // below.
        createAdCard();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adCardView, adParams);
        adCardView.bindAd(adItem, extraData);
        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        // This rule depends on createAdCard having assigned AD_CARD_VIEW_ID; the video container
        // is pinned to the left of that id.
        btnLp.addRule(RelativeLayout.LEFT_OF, adCardView.getId());
        videoContainer.setLayoutParams(btnLp);
        topBar.setStyle(StringDecoder.decode(new byte[]{}, 66), TextDecoder.decode(new byte[]{}, 149), TextDecoder.decode(new byte[]{}, 105));
        topBar.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20f));
        // Raising the top bar keeps it drawn above the card and video that were added after it.
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void setupPortraitBigBannerLayout() {
        // On a 2400-pixel-tall screen this gives 1680 pixels for the card.
        int height = (int) (ViewLocationUtil.getScreenHeight() * 0.7f);
        createAdCard();
        RelativeLayout.LayoutParams adViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        adViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adCardView, adViewParam);
        adCardView.bindAd(adItem, extraData);
        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        btnLp.addRule(RelativeLayout.ABOVE, adCardView.getId());
        videoContainer.setLayoutParams(btnLp);
        // The offset places the top bar 6.67dp above the card's top edge, because the card is
        // bottom-aligned and is exactly height tall.
        topBar.setTopOffset(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        topBar.bringToFront();
        topBar.setRewardCloseBg(null);
        addActionViewLater();
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the card and wires it to this view: scene 3 when useSecondaryScene is set, otherwise
     * 1, plus the shared id and the three listeners. Both setup layouts call it.
     */
    private void createAdCard() {
        adCardView = new AdCardView2(context);
        adCardView.setScene(useSecondaryScene ? 3 : 1);
        adCardView.setId(BaseRewardVideoView.AD_CARD_VIEW_ID);
        adCardView.setDialogListener(dialogListener);
        adCardView.setBtnClick(btnClickListener);
        adCardView.setBgClick(bgClickListener);
    }

    /**
     * The action view is attached after a 100 ms delay. Any previous one is cleared first, so
     * repeated layouts do not stack views. A null action view is skipped. It gets a fresh id, and
     * it is bottom-aligned only when its params are RelativeLayout params.
     */
    private void addActionViewLater() {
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
        // Play state 1 swaps the card's description for its default label. The null check covers
        // calls made before any layout has created the card.
        if (playState == 1 && adCardView != null) {
            adCardView.showDefaultLabel();
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (adCardView != null) {
            adCardView.setVisibility(GONE);
        }
    }

    @Override
    public void refreshDialog() {
        // Expects a setup layout to have created adCardView. While unlocked, the card's tag line
        // shows the first sub-item's text with the marker.
        if (!isLocked) {
            adCardView.showTitleWithMarker(adItem);
        }
    }

    public final AdClickListener btnClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            // Does nothing unless a callback, an ad and a click config are all present.
            if (clickCallback != null && adItem != null && adConfig != null) {
                int scene;
                // Scene 3 reports a click while locked; otherwise 0 is reported.
                if (isLocked) {
                    scene = 3;
                } else {
                    scene = 0;
                }
                // The click offsets are zeroed before forwarding, so button clicks carry no
                // offset.
                adConfig.setClickOffsetY(0.0).setClickOffsetX(0.0);
                clickCallback.onButtonClick(adConfig, scene);
            }
        }
    };

    /**
     * Background clicks also require bgClickEnabled, and they are always reported with scene 4.
     */
    public final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            if (clickCallback != null && bgClickEnabled && adItem != null && adConfig != null) {
                clickCallback.onBackgroundClick(adConfig, 4);
            }
        }
    };
}
