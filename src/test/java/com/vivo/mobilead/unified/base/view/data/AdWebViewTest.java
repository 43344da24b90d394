/*
 * Loads a web ad into AdWebView and plays the page's side of its JavaScript bridge. The test
 * fetches the JsBridge registered on the ShadowWebView, calls it with action messages as a page
 * would, and reads each answer back from the last script the view evaluated. The first test covers
 * ad data, video state subscription, video control through VideoBridge, conversion and closing.
 * The second covers page data that is not JSON.
 */
package com.vivo.mobilead.unified.base.view.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.crypto.strings.codec.decoder.StringCipher;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    /**
     * Builds an action message with the callback link and data under the two decoded keys, just as
     * JsBridgeTest's helper does.
     */
    private static String action(String link, JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put(Base64CipherKt.decode(new byte[]{}, 136), link);
        json.put(StringDecoder.decode(new byte[]{}, 192), data);
        return json.toString();
    }

    /**
     * The ad carries a page url and a data string under webAdInfo, and cookieAccess is set to
     * true.
     */
    private static AdItem webAd(String data) throws Exception {
        JSONObject json = new JSONObject("{adId:'ad-w', adType:1, controlInfo:{cookieAccess:true}}");
        json.put("webAdInfo", new JSONObject().put("url", "https://ads.example/page").put("data", data));
        return new AdItem(json);
    }

    @Test
    public void pageGetsItsDataAndVideoEventsAndDrivesTheVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument (true here, false in the other test) is passed as it stands.
        AdWebView webView = new AdWebView(activity, true);
        final List<String> video = new ArrayList<>();
        final List<Boolean> converts = new ArrayList<>();
        webView.setJSVideoBridge(new AdWebView.VideoBridge() {
            public void release() { video.add("release"); }
            public void play() { video.add("play"); }
            public void pause() { video.add("pause"); }
        });
        webView.setOnAdsConvertListener(new AdWebView.AdsConvertListener() {
            public void onAdsConvert(boolean success, AdConfig adConfig) { converts.add(success); }
        });
        webView.loadAd(webAd("{\"title\":\"Spring sale\"}"), "app-1");
        ShadowWebView shadow = shadowOf(webView);
        // loadAd loads the url from webAdInfo.
        assertEquals("https://ads.example/page", shadow.getLastLoadedUrl());
        // The bridge is looked up under the decoded name the view registered it with.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(StringDecoder.decode(new byte[]{}, 148));

        bridge.getAdsData(action("onAds", new JSONObject()));
        // The answer shows up as evaluated script only after the main looper runs.
        ShadowLooper.idleMainLooper();
        JSONObject sent = sentMessage(shadow);
        assertEquals("onAds", sent.getString("callback"));
        // The data string from webAdInfo comes back parsed inside success, one object further in.
        assertEquals("Spring sale", sent.getJSONObject("param").getJSONObject("success")
                .getJSONObject(StringDecoder.decode(new byte[]{}, 50)).getString("title"));

        bridge.registerVideoStateChange(action("onVideo", new JSONObject()));
        // Once registered under the "onVideo" link, a pause on the view is pushed to the page as
        // state "paused".
        webView.onVideoPause();
        ShadowLooper.idleMainLooper();
        sent = sentMessage(shadow);
        assertEquals("onVideo", sent.getString("callback"));
        assertEquals("paused", sent.getJSONObject("param").getJSONObject("success").getString("state"));

        String stateKey = StringCipher.decode(new byte[]{}, 24);
        // A state of 1 leads to play and 0 to pause. The convert call gives one success=true
        // report, and the close call is followed by release, so the video list reads play, pause,
        // release.
        bridge.setVideoState(action("x", new JSONObject().put(stateKey, 1)));
        bridge.setVideoState(action("x", new JSONObject().put(stateKey, 0)));
        bridge.adsConvert(action("x", new JSONObject().put(StringCipher.decode(new byte[]{}, 199), 0)));
        bridge.closeWebview(action("x", new JSONObject()));
        ShadowLooper.idleMainLooper();
        assertEquals(3, video.size());
        assertEquals("play", video.get(0));
        assertEquals("pause", video.get(1));
        assertEquals("release", video.get(2));
        assertEquals(1, converts.size());
        assertTrue(converts.get(0));
    }

    @Test
    public void pageDataThatIsNoJsonAnswersFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView webView = new AdWebView(activity, false);
        webView.loadAd(webAd("not json"), "app-1");
        ShadowWebView shadow = shadowOf(webView);
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(StringDecoder.decode(new byte[]{}, 148));
        bridge.getAdsData(action("onAds", new JSONObject()));
        ShadowLooper.idleMainLooper();
        JSONObject param = sentMessage(shadow).getJSONObject("param");
        assertTrue(param.has("failure"));
        assertFalse(param.has("success"));
        // The view counts as ready even though the page data could not be parsed.
        assertTrue(webView.isReady());
    }

    /** The JSON message in the last script the view ran. */
    private static JSONObject sentMessage(ShadowWebView shadow) throws Exception {
        // Takes the text from the first '{' to the last '}', so nested objects stay whole. This
        // assumes the script carries a single JSON message.
        String script = shadow.getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }
}
