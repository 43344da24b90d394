/*
 * Abstract template layer over AdBaseView whose view building, image and text helpers and
 * container binding are native. After the base constructor has run, it checks isAdReady and, if
 * that is true, calls oo0oO with a null container. OOo0Ooo takes a string and a DownloadListener2,
 * the interface that ImageCallback implements.
 */
package ad.banner.core.template;

import ad.banner.core.AdViewHolder;
import ad.banner.core.BannerAdView;
import ad.sdk.agent.AdContainer;
import ad.sdk.agent.AdEventCallback;

import app.download.cache.DownloadCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 任务：模板布局View
 */
public abstract class TemplateAdView extends AdBaseView {
    static {
        _0OBvqiqv.classes2Init0(802);
    }

    public TemplateAdView(@NonNull Context context, BannerAdView param) {
        this(context, null, param);
    }

    public TemplateAdView(@NonNull Context context, @Nullable AttributeSet attrs, BannerAdView param) {
        this(context, attrs, 0, param);
    }

    public TemplateAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, BannerAdView param) {
        super(context, attrs, defStyleAttr, param);
        // This runs after initView, so isAdReady sees whatever initView set up. It is also checked
        // when initView was skipped because param or its ad parameter was null. On this path oo0oO
        // is reached with no container.
        if (isAdReady()) oo0oO(null);
    }

    public native ImageView O0O0Oo(Context p0, Bitmap p1);

    public native void O0OOo0O(LinearLayout p0);

    public native void OOo0Ooo(String p0, DownloadCache.DownloadListener2 p1);

    public native String OOoooOO();

    public native void OoO0o0(TextView p0);

    @Override
    public native void o0OOo(AdContainer p0);

    @Override
    public native void oo0oO(AdContainer p0);

    @Override
    public native void ooOOOOoo(AdViewHolder p0);

    @Override
    public native void oooOOo0(AdContainer p0, String p1);

    public native int ooooooOO(AdEventCallback p0);
}
