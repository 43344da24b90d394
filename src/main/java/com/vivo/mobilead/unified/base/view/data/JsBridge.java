/*
 * Entry points the page's script calls on the WebView bridge. Each method parses its string
 * argument as a JSONObject, wraps it in an ActionInfo, and forwards it to the single
 * JsBridgeCallback. A call made while no callback is set is dropped, and parse failures are logged
 * instead of thrown.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.crypto.strings.codec.decoder.StringCipher;
import app.crypto.base64.StringDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

	/**
	 * May be null, for example after AdWebView.detach, and every entry point checks for that
	 * before forwarding.
	 */
	private JsBridgeCallback callback;

	public void setCallback(JsBridgeCallback callback) {

		this.callback = callback;
	}

	/**
	 * The WebView invokes these from its JavaScript bridge thread, not the main thread, so
	 * implementations that touch views or the player must switch threads.
	 */
	public static interface JsBridgeCallback {

		void getAdsData(ActionInfo data);

		void sendTrack(ActionInfo data);

		void registerVideoStateChange(ActionInfo data);

		void registerVisibilityStateChange(ActionInfo data);

		void setVideoState(ActionInfo data);

		void requestVideoCallback(ActionInfo data);

		void adsConvert(ActionInfo data);
		
		void closeWebview(ActionInfo data);

	}

	@JavascriptInterface
	public void getAdsData(String param) {
		// Catches every Exception, so errors thrown by the callback are logged too. The other
		// entry points catch only JSONException and let callback errors propagate.
		try {
			if (callback != null) {
				callback.getAdsData(new ActionInfo(new JSONObject(param)));
			}
		} catch (Exception e) {
			LogUtil.error(StringDecoder.decode(new byte[]{}, 228), StringCipher.decode(new byte[]{}, 33), e);
		}
	}

	@JavascriptInterface
	public void sendTrack(String param) {
		try {
			if (callback != null) {
				callback.sendTrack(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringDecoder.decode(new byte[]{}, 149), StringCipher.decode(new byte[]{}, 78), e);
		}
	}

	@JavascriptInterface
	public void registerVideoStateChange(String param) {
		try {
			if (callback != null) {
				callback.registerVideoStateChange(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringDecoder.decode(new byte[]{}, 55), StringCipher.decode(new byte[]{}, 40), e);
		}
	}

	@JavascriptInterface
	public void registerVisibilityStateChange(String param) {
		try {
			if (callback != null) {
				callback.registerVisibilityStateChange(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringCipher.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 6), e);
		}
	}

	@JavascriptInterface
	public void setVideoState(String param) {
		try {
			if (callback != null) {
				callback.setVideoState(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringDecoder.decode(new byte[]{}, 8), StringCipher.decode(new byte[]{}, 179), e);
		}
	}

	@JavascriptInterface
	public void requestVideoCallback(String param) {
		try {
			if (callback != null) {
				callback.requestVideoCallback(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringCipher.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 227), e);
		}
	}

	@JavascriptInterface
	public void adsConvert(String param) {
		try {
			if (callback != null) {
				callback.adsConvert(new ActionInfo(new JSONObject(param)));
			}
		} catch (JSONException e) {
			LogUtil.error(StringCipher.decode(new byte[]{}, 158), StringCipher.decode(new byte[]{}, 134), e);
		}
	}
	
	@JavascriptInterface
    public void closeWebview(String param) {
        // Same pattern as the others: a null or malformed argument raises JSONException, which is
        // logged.
        try {
            if(callback != null){
                callback.closeWebview(new ActionInfo(new JSONObject(param)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 189), StringCipher.decode(new byte[]{}, 225), e);
        }
    }
	
	/**
	 * The page can call this, but it has no effect and the argument is ignored.
	 */
	@JavascriptInterface
	public void reduceTime(String param){
	}

}
