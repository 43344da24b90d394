package com.vivo.mobilead.unified.base.view.banner;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** What the reward video view tests share: a picture in the page cache, a click recorder, waiting for a play state. */
final class RewardViewFixtures {
    private RewardViewFixtures() {
    }

    /** Puts a plain 160x90 picture of one colour in the page cache under the url. */
    static void cachePicture(Activity activity, String url, int color) {
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache(url, new ByteArrayInputStream(png.toByteArray()));
    }

    /** Adds "button" or "background" and the scene of each click to the list. */
    static BaseRewardVideoView.ClickCallback recordClicks(final List<String> clicks) {
        return new BaseRewardVideoView.ClickCallback() {
            @Override
            public void onButtonClick(AdConfig adConfig, int scene) {
                clicks.add("button" + scene);
            }

            @Override
            public void onBackgroundClick(AdConfig adConfig, int scene) {
                clicks.add("background" + scene);
            }
        };
    }

    static void await(BaseRewardVideoView view, int state) throws InterruptedException {
        for (int i = 0; i < 100 && view.playState != state; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
