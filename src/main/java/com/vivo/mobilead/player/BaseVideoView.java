package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The frame of an ad player: its own content from {@link #initView()}, over which lies a control
 * layer that playing hides.
 */
public abstract class BaseVideoView extends RelativeLayout implements Player {

    protected final View controlView;

    public BaseVideoView(Context context) {
        super(context);
        initView();
        controlView = new View(context);
        controlView.setBackgroundColor(Color.argb(96, 0, 0, 0));
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void initView();

    /** Prepares the playback engine; the image player here needs none. */
    protected void initPlayer() {
    }
}
