/*
 * Calls JsBridge's page-facing methods directly with JSON strings. A recording callback checks
 * which calls reach JsBridgeCallback, in what order, and with which parsed link and data. A call
 * whose JSON cannot be parsed, and the reduceTime call, produce no callback.
 */
package com.vivo.mobilead.unified.base.view.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** Records which page call arrived with which action. */
    private static class Recorder implements JsBridge.JsBridgeCallback {
        final List<String> calls = new ArrayList<>();
        final List<ActionInfo> actions = new ArrayList<>();

        private void add(String call, ActionInfo data) {
            calls.add(call);
            actions.add(data);
        }

        public void getAdsData(ActionInfo data) { add("getAdsData", data); }
        public void sendTrack(ActionInfo data) { add("sendTrack", data); }
        public void registerVideoStateChange(ActionInfo data) { add("registerVideoStateChange", data); }
        public void registerVisibilityStateChange(ActionInfo data) { add("registerVisibilityStateChange", data); }
        public void setVideoState(ActionInfo data) { add("setVideoState", data); }
        public void requestVideoCallback(ActionInfo data) { add("requestVideoCallback", data); }
        public void adsConvert(ActionInfo data) { add("adsConvert", data); }
        public void closeWebview(ActionInfo data) { add("closeWebview", data); }
    }

    /** A page's action message: its callback link and data, under the keys ActionInfo reads. */
    private static String action(String link, JSONObject data) throws Exception {
        JSONObject json = new JSONObject();
        json.put(Base64CipherKt.decode(new byte[]{}, 136), link);
        json.put(StringDecoder.decode(new byte[]{}, 192), data);
        return json.toString();
    }

    @Test
    public void pageCallsReachTheCallbackWithTheirActionAndBrokenJsonIsDropped() throws Exception {
        JsBridge bridge = new JsBridge();
        Recorder recorder = new Recorder();
        bridge.setCallback(recorder);

        // The data object {n: 1} should come back through getData() unchanged.
        bridge.getAdsData(action("cb_ads", new JSONObject().put("n", 1)));
        bridge.setVideoState(action("cb_state", new JSONObject().put("state", 2)));
        // Malformed JSON: no callback is expected, which is why only four of the six calls are
        // recorded.
        bridge.sendTrack("{not json");
        bridge.adsConvert(action("cb_convert", new JSONObject()));
        bridge.closeWebview(action("cb_close", new JSONObject()));
        // reduceTime has no counterpart in the recorder and adds nothing to the count.
        bridge.reduceTime("{}");

        // Six calls were made and four recorded: getAdsData, setVideoState, adsConvert and
        // closeWebview, in that order.
        assertEquals(4, recorder.calls.size());
        assertEquals("getAdsData", recorder.calls.get(0));
        assertEquals("cb_ads", recorder.actions.get(0).getLink());
        assertEquals(1, recorder.actions.get(0).getData().getInt("n"));
        assertEquals("setVideoState", recorder.calls.get(1));
        assertEquals(2, recorder.actions.get(1).getData().getInt("state"));
        assertEquals("adsConvert", recorder.calls.get(2));
        assertEquals("closeWebview", recorder.calls.get(3));
        // An empty data object arrives as an empty JSONObject rather than null.
        assertTrue(recorder.actions.get(3).getData().length() == 0);
    }
}
