/*
 * A TemplateAdView subclass whose building, theming, page showing, button setup, image display and
 * tag updates are native. The fields hold the text views, button row, icon and two counters those
 * native methods share. Only click reporting is Java: each public onXClick method calls a private
 * handler that passes a ClickTracker target (permission, privacy or introduce) and the clicked
 * view to the inherited adConfig.onViewClick.
 */
package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crypto.base64.Base64CipherKt;
import ad.sdk.agent.AdContainer;
import ad.banner.core.BannerAdView;
import ads.sdk.core.view.ClickTracker;
import ad.banner.core.template.TemplateAdView;

import com.media.ImageTarget;

public class IntroPageView extends TemplateAdView {

    public ViewGroup rootContainer;
    public LinearLayout buttonContainer;
    /**
     * One declaration creates six TextView fields; like every view field here they stay null until
     * native code assigns them.
     */
    public TextView titleView, descView, permissionText, privacyText, introduceText, actionButton;
    public TextView versionTag, positionTag, remarkTag;
    public ImageTarget iconTarget;
    public ImageView iconView;
    public Bitmap iconBitmap;
    /**
     * Both counters start at zero by Java default, since the constructor never sets them; no Java
     * code in this class changes them.
     */
    public int stepCounter;
    public int buttonCount;

    // Registers the native methods of this class
    static {
        _0OBvqiqv.classes2Init0(351);
    }

    public IntroPageView(Context context, BannerAdView adView) {
        // The superclass must be built first, as Java requires, so adConfig and the base view
        // exist before anything else runs.
        super(context, adView);
        final byte[] encoded = new byte[]{
                105, 117, 79, 98, 49, 98, 84, 65, 113, 100, 43, 54,
                43, 74, 110, 51, 109, 102, 121, 79, 50, 76, 72, 85,
                111, 119, 61, 61, 10
        };
        // The decoded value is not used
        Base64CipherKt.decodeAndDecrypt(encoded, 199);
    }

    @Override
    public native void initView();

    public final native void applyTheme();

    @Override
    public native void oooOOo0(AdContainer adContainer, String tag);

    @Override
    public native String getAdType();

    @Override
    public native void OOoO0o();

    @Override
    public native void addAdView(View adView);

    @Override
    public native boolean isAdReady();

    @Override
    public native void setLogo(Bitmap bitmap);

    public native void pageShow(AdContainer adContainer);

    public native void addButtons(LinearLayout btnLayout);

    public final native void showImage(ImageTarget target, Bitmap bitmap);

    /**
     * adConfig is inherited from TemplateAdView and must be set before a click arrives; these
     * private handlers run only through the public methods below.
     */
    private void handlePrivacy(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.PRIVACY, view);
    }

    private void handlePermission(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.PERMISSION, view);
    }

    private void handleIntroduce(View view) {
        adConfig.onViewClick(ClickTracker.Event.Target.INTRODUCE, view);
    }

    /**
     * Public entry points that only delegate, so every click on a given target reaches onViewClick
     * with one fixed ClickTracker target.
     */
    public void onPermissionClick(View view) {
        handlePermission(view);
    }

    public void onPrivacyClick(View view) {
        handlePrivacy(view);
    }

    public void onIntroduceClick(View view) {
        handleIntroduce(view);
    }

    public final native void bindViews();

    public final native void updateTags();

    public final native void refreshButtons();
}
