/*
 * Drives the degraded client that ClientPolicyImpl.createDegradeClient builds, only through its
 * ISdkClient calls, and checks what reaches the game's callbacks. Each test starts with the
 * LoginSession, PayManager and LocalSettings instance fields set to null and with a client already
 * initialized. Pages are opened by building a WebDialog over a fresh host activity. The web view
 * helpers then inspect the WebViewClient and the JavaScript interfaces that the page installs.
 * Callback outcomes are logged as strings in one list that the tests compare in order.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.LocalSettings;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.cookie.WebDialog;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.pay.PayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The degraded (web) client: login and pay pages, exit dialog, recharge. */
@RunWith(RobolectricTestRunner.class)
public class WebClientJobsTest {
    /**
     * Shared log of callback outcomes, emptied at the end of setUp.
     */
    private final List<String> events = new ArrayList<>();
    private ISdkClient client;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Sets the static field named instance on each class to null by reflection, so no object
        // held from an earlier test stays there.
        for (Class<?> c : new Class<?>[]{LoginSession.class, PayManager.class, LocalSettings.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        client = new ClientPolicyImpl().createDegradeClient(app);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        config.setAppType(1);
        Map<String, String> map = new HashMap<>();
        // appendToMap copies the config, with privacy passed and app type 1, into the string map
        // that initSdk takes.
        config.appendToMap(map);
        client.initSdk(app, "appid", map, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                events.add("init");
            }
        }, null);
        // Advancing the main looper by 500 ms of simulated time lets initialization work posted
        // there run before any test step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing here drops the init event, so each test sees only the events its own calls
        // produce.
        events.clear();
    }

    /** The SDK's web page as the host activity runs it, opened and then left with the back key. */
    private void openAndLeavePage(String actionMode) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Map<String, String> params = new HashMap<>();
        // The action mode and the page URL go under keys given by the library's decoders. Callers
        // pass 0 for the login page and 1 for pay pages.
        params.put(Base64CipherKt.decrypt(new byte[]{}, 44), actionMode);
        params.put(StringDecoder.decode(new byte[]{}, 212), "https://pay.example.com/page");
        WebDialog page = new WebDialog(host, params);
        // Nothing is loaded or clicked between creation and destruction, so the reported outcome
        // comes from the destroy path alone.
        page.onCreate();
        page.onDestroy();
    }

    /**
     * Logs pay followed by the code and keeps the latest OrderResultInfo in result[0], so each
     * later callback overwrites the one before.
     */
    private VivoPayCallback payCallback(final OrderResultInfo[] result) {
        return new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
                result[0] = info;
            }
        };
    }

    @Test
    public void loginPageLeftWithoutAccountEndsNotSignedIn() {
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        client.login(activity);
        openAndLeavePage("0");
        // Leaving the login page without an account gives only onVivoAccountLoginCancel, never
        // login or logout.
        assertEquals("[cancel]", events.toString());
    }

    @Test
    public void payPagesLeftWithoutPayingEndUnpaid() {
        OrderResultInfo[] result = new OrderResultInfo[1];
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("app").setCpOrderNo("cp-1")
                .setProductName("gems").setOrderAmount("600").build();
        client.payV2(activity, order, payCallback(result));
        // The pay counts as in progress between payV2 and the page closing, and the flag is
        // cleared once the -1 result has been delivered.
        assertTrue(PayManager.getInstance().isPaying());
        openAndLeavePage("1");
        assertEquals("pay -1", events.get(0));
        // Although nothing was paid, the result returns the order's cp number and amount as
        // cpOrderNumber and productPrice.
        assertEquals("cp-1", result[0].getCpOrderNumber());
        assertEquals("600", result[0].getProductPrice());
        assertFalse(PayManager.getInstance().isPaying());

        client.payNowV2(activity, new VivoPayInfo.Builder().setCpOrderNo("cp-2").setOrderAmount("100").build(),
                payCallback(result), 7);
        openAndLeavePage("1");
        assertEquals("pay -1", events.get(1));
        assertEquals("cp-2", result[0].getCpOrderNumber());

        // Recharge with a null third argument answers at once with -11 and a null result, without
        // any page being opened in this test.
        client.recharge(activity, new VivoRechargeInfo("app", "uid", null), payCallback(result));
        assertEquals("pay -11", events.get(2));
        assertNull(result[0]);
    }

    @Test
    public void exitDialogAnswersCancelAndConfirm() {
        client.exit(activity, null);
        assertNull("no callback, no dialog", ShadowAlertDialog.getLatestAlertDialog());
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("cancel");
            }
        };
        client.exit(activity, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button leads to onExitCancel and the positive one to onExitConfirm. Idling
        // after each click runs whatever the click left on the main looper before the next step.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each exit call shows a new dialog, which getLatestAlertDialog then returns.
        client.exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel, confirm]", events.toString());
    }

    @Test
    public void orderQueryNeedsTheEventHandlerFirst() {
        try {
            // Before registerOrderResultEventHandler has been called, queryOrderResult must throw
            // a RuntimeException. A normal return fails the test.
            client.queryOrderResult("t-1");
            fail("querying orders before registering the handler is refused");
        } catch (RuntimeException expected) {
            // the client checks for its handler
        }
    }

    @Test
    public void orderHandlerFromASecondProcessIsIgnoredQuietly() {
        Application app = RuntimeEnvironment.getApplication();
        ISdkClient other = new ClientPolicyImpl().createDegradeClient(app);
        VivoConfigInfo config = new VivoConfigInfo();
        // The second client is configured with the package name plus a :main suffix as its process
        // name.
        config.setProcessName(app.getPackageName() + ":main");
        Map<String, String> map = new HashMap<>();
        config.appendToMap(map);
        other.initSdk(app, "appid", map, null, null);
        // Registering a null handler in that configuration must return without throwing, and the
        // test asserts nothing beyond that.
        other.registerOrderResultEventHandler(app, null);
    }

    @Test
    public void webPageOfAnUntrustedHostGetsNoBridge() {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 212), "https://elsewhere.example.com/");
        WebView webView = openPage(params);
        // For a host other than pay.example.com, the web view loads no URL and has no JavaScript
        // interface under the bridge's name.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getJavascriptInterface(Base64CipherKt.decrypt(new byte[]{}, 178)));
    }

    @Test
    public void linkToAHostOffTheAllowListIsNotOpened() {
        WebView webView = openPage(new HashMap<String, String>());
        // Returning true means the client takes over the navigation, and since no URL is loaded
        // afterwards, the link is dropped rather than followed.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example.com/"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anImageThatFailsToLoadLeavesThePage() {
        WebView webView = openPage(new HashMap<String, String>());
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://pay.example.com/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // The failed request is a sub-resource, not the main frame, and comes with a null error.
        // The check is that the client loads no URL in response.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageOfAnUntrustedHostGetsNoFingerprint() {
        Application app = RuntimeEnvironment.getApplication();
        // The fingerprint is stored in the unionsdk_local preferences and committed before
        // LocalSettings is first created here.
        app.getSharedPreferences("unionsdk_local", 0).edit().putString("stored_value", "fp-1").commit();
        LocalSettings.getInstance(app);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 212), "https://elsewhere.example.com/");
        WebDialog page = new WebDialog(host, params);
        page.onCreate();
        // JsBridge is an inner class, so it is built on this page instance. For this host,
        // getFingerCode returns an empty string instead of the stored fp-1.
        assertEquals("", page.new JsBridge().getFingerCode());
    }

    /** The SDK's web page opened over a new host activity, and its web view. */
    private static WebView openPage(Map<String, String> params) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        new WebDialog(host, params).onCreate();
        return findWebView(host);
    }

    private static WebView findWebView(Activity host) {
        // Expects the content root's first child to be a container with the WebView among its
        // direct children. Any other shape throws AssertionError or ClassCastException.
        android.view.ViewGroup root = (android.view.ViewGroup) host.findViewById(android.R.id.content);
        android.view.ViewGroup container = (android.view.ViewGroup) root.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                return (WebView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }
}
