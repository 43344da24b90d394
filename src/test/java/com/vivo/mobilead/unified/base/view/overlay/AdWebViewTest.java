/*
 * Robolectric test of AdWebView's JavaScript bridge, its ad loading and its rendering. The
 * LightComponentsBridge is fetched from the shadow web view's registered JavaScript interfaces and
 * then called directly, as a page script would call it, while the listener records what reaches
 * it. After loadAd the test checks that the web view client is an AdWebViewClient and that the
 * static getAdModel returns the same ad item. Finally the view is laid out at 480 by 320 pixels
 * and drawn into a bitmap, which is written as a PNG under target.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.crypto.base64.Base64CipherKt;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdWebViewTest {

    @Test
    public void lightComponentPageReachesTheListenerThroughItsBridgeAndSkipsBadData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView webView = new AdWebView(activity);
        // Bridge calls in arrival order; the final assertion expects exactly one click and then
        // one close.
        final List<String> calls = new ArrayList<>();
        webView.setLightComponentsListener(new LightComponentsListener() {
            public void onClick(JSONObject data) { calls.add("click " + data.optString("area")); }
            public void onClose() { calls.add("close"); }
        });
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // The bridge is looked up under the name returned by the decode call, which has to match
        // the name AdWebView registers; otherwise the lookup gives null and the bridge calls below
        // throw.
        LightComponentsBridge bridge = (LightComponentsBridge) shadow.getJavascriptInterface(
                Base64CipherKt.decode(new byte[]{}, 248));

        // The image URLs point at the loopback address, so any fetch they cause stays on the test
        // machine.
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-w', title:'Light page', webViewParams:'p=1',"
                + " material:{cookieAccess:true}, images:['http://127.0.0.1:1/a.png','http://127.0.0.1:1/b.png']}"));
        webView.loadAd(adItem, "src-1");
        assertTrue(shadow.getWebViewClient() instanceof AdWebViewClient);
        assertEquals(adItem, AdWebView.getAdModel(webView));

        // Valid JSON reaches onClick with its area field, the non-JSON string is expected to reach
        // no listener, and closeWebview with null still reaches onClose.
        bridge.adsConvert("{area:'button'}");
        bridge.adsConvert("not json");
        bridge.closeWebview(null);
        // Idling the main looper runs any listener calls the bridge posted there before the list
        // is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("click button", "close"), calls);

        FrameLayout root = new FrameLayout(activity);
        root.addView(webView, new FrameLayout.LayoutParams(480, 320));
        activity.setContentView(root);
        // Measure and layout are done by hand so the draw below has a size; the plain 480 and 320
        // given to measure carry no MeasureSpec mode bits, so they act as UNSPECIFIED specs of
        // that size.
        root.measure(480, 320);
        root.layout(0, 0, 480, 320);
        Bitmap png = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // mkdirs makes sure the target directory exists before the stream opens; the quality value
        // 100 has no effect for PNG, which is lossless.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/ad-web-view.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
