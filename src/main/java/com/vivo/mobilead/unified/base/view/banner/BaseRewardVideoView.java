package com.vivo.mobilead.unified.base.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.VideoAdPlayer;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

/**
 * A reward video with the ad's panel beside it: the video plays in {@link #videoContainer}, the
 * {@link #topBar} counts the seconds down to the reward and then offers to close. Once the video has
 * played to its end the reward is reached ({@link #isLocked}). Subclasses lay the panel out for the
 * screen's orientation and answer the play state's changes.
 */
public class BaseRewardVideoView extends RelativeLayout {

    /** The id of the ad's panel, which the video is laid out against. */
    public static final int AD_CARD_VIEW_ID = View.generateViewId();

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;

    /** Receives the clicks on the ad's panel with the scene they happened in. */
    public interface ClickCallback {
        void onButtonClick(AdConfig adConfig, int scene);

        void onBackgroundClick(AdConfig adConfig, int scene);
    }

    public final Context context;
    public AdItem adItem;
    public BackUrlInfo backUrlInfo;
    public String extraData;
    public int clickAreaType;
    public int source;
    public boolean isTwiceVerify;
    public RelativeLayout videoContainer;
    public VideoAdPlayer player;
    public RewardTopBar topBar;
    public View actionView;
    public int playState = STATE_IDLE;
    public boolean isLocked;
    public boolean muteUi;
    public boolean useSecondaryScene;
    public boolean bgClickEnabled = true;
    public ClickCallback clickCallback;

    /** Holds the video while a dialog of the panel shows. */
    public final AdDialogListener dialogListener = new AdDialogListener() {
        @Override
        public void onShow() {
            player.pausePlayback();
        }

        @Override
        public void dismiss() {
            player.resumePlayback();
        }
    };

    private final VideoPlayCallback playCallback = new VideoPlayCallback() {
        @Override
        public void onVideoStart() {
            setPlayState(STATE_PLAYING);
        }

        @Override
        public void onVideoPause() {
            setPlayState(STATE_PAUSED);
        }

        @Override
        public void onVideoResume() {
            setPlayState(STATE_PLAYING);
        }

        @Override
        public void onProgress(long current, long total) {
            onTimeUpdate(current);
        }

        @Override
        public void onVideoCompletion() {
            isLocked = true;
            topBar.setCountdown(0);
            setPlayState(STATE_COMPLETED);
        }

        @Override
        public void onPlayError(int code, int extra, String message) {
            hideViews();
        }
    };

    public BaseRewardVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        videoContainer = new RelativeLayout(context);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new VideoAdPlayer(context);
        player.setMediaCallback(playCallback);
        videoContainer.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topBar = new RewardTopBar(context);
        topBar.setTopOffset(context, DensityUtils.dp2px(context, 20));
        addView(topBar);
        topBar.getMuteView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                muteUi = !muteUi;
                topBar.setMuteUi(muteUi);
            }
        });
        topBar.getCloseView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stopProgressTimer();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /** Lays the ad out for the screen and starts its video. */
    public void bindAdData(AdItem adItem, BackUrlInfo backUrlInfo, String pkg, int clickAreaType,
            int mSource, boolean isTwiceVerify) {
        this.adItem = adItem;
        this.backUrlInfo = backUrlInfo;
        this.extraData = pkg;
        this.clickAreaType = clickAreaType;
        this.source = mSource;
        this.isTwiceVerify = isTwiceVerify;
        if (adItem == null) {
            return;
        }
        if (ViewLocationUtil.isLandscape(context)) {
            setupLandscapeLayout();
        } else if (DensityUtils.getScreenHeight(context) >= 2 * DensityUtils.getScreenWidth(context)) {
            setupPortraitFullLayout();
        } else {
            setupPortraitLayout();
        }
        topBar.setMuteUi(muteUi);
        topBar.setCountdown(durationSeconds());
        player.loadAd(adItem);
    }

    private int durationSeconds() {
        return adItem == null || adItem.getMaterial() == null ? 0 : adItem.getMaterial().getDurationSeconds();
    }

    /** The video has played the given milliseconds: the countdown and the panel follow. */
    public void onTimeUpdate(long time) {
        if (!isLocked) {
            topBar.setCountdown(Math.max(0, durationSeconds() - time / 1000));
        }
        refreshDialog();
    }

    public void setPlayState(int playState) {
        if (this.playState != playState) {
            this.playState = playState;
            handleStateChange();
        }
    }

    /** The play state changed. */
    public void handleStateChange() {
    }

    /** Shows the ad's panel again while the reward is not reached. */
    public void refreshDialog() {
    }

    /** Nothing to play: the video and its action go, the bar offers to close. */
    public void hideViews() {
        player.stopProgressTimer();
        videoContainer.setVisibility(GONE);
        topBar.setCountdown(0);
    }

    /** The panel beside the video in landscape; the big banner's by default. */
    public void setupLandscapeLayout() {
        setupLandscapeBigBannerLayout();
    }

    /** The panel under the video in portrait; the big banner's by default. */
    public void setupPortraitLayout() {
        setupPortraitBigBannerLayout();
    }

    /** The panel under the video on a tall screen; as on any portrait screen by default. */
    public void setupPortraitFullLayout() {
        setupPortraitLayout();
    }

    public void setupLandscapeBigBannerLayout() {
    }

    public void setupPortraitBigBannerLayout() {
    }

    /** Removes the action bar from the video. */
    public void clearActionView() {
        if (actionView != null && actionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionView.getParent()).removeView(actionView);
        }
        actionView = null;
    }

    /** A bar with the ad's action, for the foot of the video; its click is a button click. */
    public View getActionView() {
        if (adItem == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(AdTypeUtil.getButtonText(context, adItem));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xCC3377FF);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44)));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onButtonClick(AdConfig.create(0, 0, 0, 0, true, ApiConfig.ClickArea.BUTTON),
                            isLocked ? 3 : 0);
                }
            }
        });
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.stopProgressTimer();
    }
}
