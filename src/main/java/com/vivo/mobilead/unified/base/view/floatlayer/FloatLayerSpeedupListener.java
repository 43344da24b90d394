package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** Hears a float layer's speed-up (the finger held on it) and its end. */
public interface FloatLayerSpeedupListener {

    void onSpeedupStart(View view);

    void onSpeedupEnd(View view);

    void onFinished();
}
