/*
 * Runs the full client from loading through its service session. ServiceAppStandIn is registered
 * as the service every bind receives, and the test checks both the game-side callbacks and the
 * commands that service records. Each test first sets the instance fields of four singletons to
 * null. startClient then loads the built-in client through ClientLoader and initializes it through
 * SdkCallQueue. Both steps are followed by a pump that advances the main looper in real time, so
 * posted tasks and work on other threads can finish. Packages are installed under the names and
 * version codes the client looks up, and commands are counted by their numeric key prefix.
 */
package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.plugin.service.ServiceAppStandIn;
import com.vivo.unionsdk.auth.OperationState;
import com.vivo.unionsdk.auth.PluginServiceClient;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.m.b.invoke.SdkCallQueue;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.update.UpdateStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The full client, from its start behind SdkManager's check to the service app stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkClientJobsTest {
    private Application app;
    /**
     * Records every command it receives as a string that starts with the command key and a colon.
     */
    private ServiceAppStandIn service;
    /**
     * Game-side callback events in arrival order. startClient adds init, which is why most flow
     * tests expect init first.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Sets the static instance field of the controller, session, pay and update classes to
        // null, so none of their objects from an earlier test stay there.
        for (Class<?> c : new Class<?>[]{SdkController.class, LoginSession.class, PayManager.class, UpdateStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        service = new ServiceAppStandIn();
        // Robolectric gives this service to every bindService call the app makes for that
        // component, so the client's session connects to it without a real package.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "service"), service);
    }

    /**
     * Alternates 200 ms of simulated main-looper time with 20 ms real sleeps until millis of wall
     * time have passed. For example, pump(300) makes at most 15 rounds.
     */
    static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Installs the service app under the name the session check asks for, new enough for the client protocol. */
    private void installServiceApp() {
        install(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 21), 2000);
    }

    /**
     * The installed PackageInfo carries only the package name and version code, with no
     * application info.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** What SdkManager.initialize does after its interface check: load the built-in client and init it. */
    private ISdkClient startClient() throws InterruptedException {
        // ConfigManager is initialized from the application before the loader runs.
        ConfigManager.getInstance().init(app);
        final ISdkClient[] loaded = new ISdkClient[1];
        new ClientLoader().loadClient(app, new ClientLoader.LoadCallback() {
            @Override
            public void onClientLoaded(ISdkClient client, int loadType) {
                loaded[0] = client;
            }
        }, 1);
        // Loading may finish off the test thread, so the pump must come before the null check on
        // loaded[0].
        pump(300);
        assertNotNull(loaded[0]);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        config.setAppType(1);
        Map<String, String> map = new HashMap<>();
        config.appendToMap(map);
        // Init goes through SdkCallQueue with the config map. The 600 ms pump lets the session
        // bind and the init callback arrive.
        new SdkCallQueue().init(loaded[0], app, "appid", map, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                events.add("init");
            }
        }, null);
        pump(600);
        return loaded[0];
    }

    /**
     * Matching on the key plus a colon means key 1 does not count commands with key 12.
     */
    private int commandsWithKey(int key) {
        int count = 0;
        for (String command : service.getReceivedCommands()) {
            if (command.startsWith(key + ":")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void initStopsAtTheInterfaceCheckAndTheBuiltInClientStartsBehindIt() throws Exception {
        VivoConfigInfo config = new VivoConfigInfo();
        try {
            SdkManager.getInstance().initialize(app, "appid", config);
            fail("the interface names are hidden strings: the check must stop the start");
        } catch (RuntimeException expected) {
            // the client interfaces do not match the (placeholder) names the check expects
        }
        // Started directly, the built-in client is a VivoSdkClient, gets exactly one init event
        // and sends exactly one ClientLaunchCommand.
        ISdkClient client = startClient();
        assertTrue(client instanceof VivoSdkClient);
        assertEquals(1, events.size());
        assertTrue("the session connected and the client announced itself",
                commandsWithKey(com.vivo.unionsdk.cmd.ClientLaunchCommand.KEY) == 1);
    }

    @Test
    public void pluginThatFailsToLoadIsReportedAsFailed() throws Exception {
        // A config entry and the update key plugin-1 are committed before ConfigManager reads
        // them. The single callback must then report load type 2.
        app.getSharedPreferences("unionsdk_config", 0).edit().putString(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 134),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 245)).commit();
        app.getSharedPreferences("unionsdk_update", 0).edit().putString("key", "plugin-1").commit();
        ConfigManager.getInstance().init(app);
        final List<Integer> loadTypes = new ArrayList<>();
        new ClientLoader().loadClient(app, new ClientLoader.LoadCallback() {
            @Override
            public void onClientLoaded(ISdkClient client, int loadType) {
                loadTypes.add(loadType);
            }
        }, 1);
        pump(1000);
        assertEquals("[2]", loadTypes.toString());
    }

    @Test
    public void roleInfoReachesTheServiceApp() throws Exception {
        ISdkClient client = startClient();
        client.reportRoleInfo(new VivoRoleInfo("r1", "12", "hero", "s1", "server one"));
        pump(300);
        assertEquals(1, commandsWithKey(RoleInfoReportCommand.KEY));
        // The last received command is taken to be the role report, so its JSON text is checked
        // for the roleId and serviceAreaName values.
        String sent = service.getReceivedCommands().get(service.getReceivedCommands().size() - 1);
        assertTrue(sent.contains("\"roleId\":\"r1\"") && sent.contains("\"serviceAreaName\":\"server one\""));
    }

    @Test
    public void realNameQueryWithoutAnAccountFails() throws Exception {
        // With the service app installed but no account signed in, the query is sent once and the
        // failure callback fires.
        installServiceApp();
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("realname");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("no realname");
            }
        });
        pump(300);
        assertEquals(1, commandsWithKey(GetRealNameInfoCommand.KEY));
        assertEquals("no realname", events.get(events.size() - 1));
    }

    @Test
    public void payWithoutOrderNumberEndsUnpaidAtOnce() throws Exception {
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderResultInfo[] result = new OrderResultInfo[1];
        VivoPayInfo missingOrderNo = new VivoPayInfo.Builder().setAppId("app").setProductName("gems")
                .setOrderAmount("600").setTransNo("t-9").build();
        // Without a cp order number the pay ends with -1 before any pump, so the answer is
        // synchronous. The result still carries the trans number t-9 and a null cp number.
        client.payForGame(activity, missingOrderNo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
                result[0] = info;
            }
        });
        assertEquals("pay -1", events.get(events.size() - 1));
        assertEquals("t-9", result[0].getTransNo());
        assertNull(result[0].getCpOrderNumber());
    }

    @Test
    public void missedOrdersAreQueriedAndCompletedOrdersReported() throws Exception {
        // the pay version check asks for the service app under another (hidden) name
        install(StringDecoder.decode(new byte[]{}, 188), 6000);
        ISdkClient client = startClient();
        client.registerOrderResultEventHandler(app, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                events.add("missed " + orders.size());
            }
        });
        // Registering the handler sends MissOrderHandlerCommand at once, with no pump needed.
        assertEquals(1, commandsWithKey(MissOrderHandlerCommand.KEY));
        client.queryOrderResult("t-1");
        pump(300);
        assertEquals(1, commandsWithKey(QueryOrderCommand.KEY));
        // Only the second call, with t-1 and t-2, yields the single SendCompleteOrderCommand. The
        // call with an empty list sends none.
        client.reportOrderComplete(new ArrayList<String>(), true);
        client.reportOrderComplete(Arrays.asList("t-1", "t-2"), true);
        pump(300);
        assertEquals(1, commandsWithKey(SendCompleteOrderCommand.KEY));
        String sent = service.getReceivedCommands().get(service.getReceivedCommands().size() - 1);
        assertTrue(sent, sent.contains("t-1") && sent.contains("t-2"));
    }

    @Test
    public void gameCenterJumpOpensItsLinkWithTheGamesParameters() throws Exception {
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpTo(null) must not throw. Other intents may be started before the jump, so the loop
        // skips to the first ACTION_VIEW one, and a null here fails at the next line.
        client.jumpTo(null);
        client.jumpGameCenter(activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The view link's query holds the app's package name, and the callerPackage extra equals
        // it too.
        assertTrue(opened.getData().getQuery().contains(app.getPackageName()));
        assertEquals(app.getPackageName(), opened.getStringExtra("callerPackage"));
    }

    /** The service app, installed under each (hidden) name that the pay and account checks ask for. */
    private void installServiceAppForFlows() {
        installServiceApp();
        // Each of these three extra packages is installed at version 5000 under a name from the
        // library decoders.
        install(Base64CipherKt.decode(new byte[]{}, 39), 5000);
        install(StringDecoder.decode(new byte[]{}, 122), 5000);
        install(StringDecoder.decode(new byte[]{}, 173), 5000);
    }

    @Test
    public void loginThroughTheServiceAppEndsNotSignedIn() throws Exception {
        installServiceAppForFlows();
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        pump(400);
        // The login ends with onVivoAccountLoginCancel alone, after init, and neither login nor
        // logout is reported.
        assertEquals("[init, cancel]", events.toString());
    }

    @Test
    public void payThroughTheServiceAppEndsUnpaid() throws Exception {
        installServiceAppForFlows();
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderResultInfo[] result = new OrderResultInfo[1];
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("app").setCpOrderNo("cp-7")
                .setProductName("gems").setOrderAmount("600").build();
        client.payV2(activity, order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
                result[0] = info;
            }
        });
        pump(400);
        // The pay code reported is ServiceAppStandIn.STATUS_UNPAID, and the result carries cp-7
        // back.
        assertEquals("[init, pay " + ServiceAppStandIn.STATUS_UNPAID + "]", events.toString());
        assertEquals("cp-7", result[0].getCpOrderNumber());
        // With (?s) the pattern spans line breaks, and it needs a jumpType of 3, 27 or 39
        // somewhere before cp-7 in the received commands.
        assertTrue("the order reached the pay page", service.getReceivedCommands().toString()
                .matches("(?s).*\\\"jumpType\\\":\\\"(3|27|39)\\\".*cp-7.*"));
    }

    @Test
    public void signThroughTheServiceAppEndsUnpaid() throws Exception {
        installServiceApp();
        install(Base64CipherKt.decode(new byte[]{}, 133), 5000);
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.paySign(activity, new SignPayInfo("app", "ag-3", "sig"), new SignPayResultCallback() {
            @Override
            public void onSignPayResult(int code, String msg) {
                events.add("sign " + code);
            }
        });
        pump(400);
        // The sign flow reports the same unpaid code through onSignPayResult.
        assertEquals("[init, sign " + ServiceAppStandIn.STATUS_UNPAID + "]", events.toString());
    }

    @Test
    public void exitPageClosesUnconfirmed() throws Exception {
        installServiceApp();
        ISdkClient client = startClient();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("stay");
            }
        });
        pump(400);
        // Closing the exit page without confirming arrives as onExitCancel, logged as stay.
        assertEquals("[init, stay]", events.toString());
    }

    @Test
    public void commandIsAnsweredWithItsApiNameAndNoData() throws Exception {
        installServiceApp();
        install(StringDecoder.decode(new byte[]{}, 243), 5000);
        ISdkClient client = startClient();
        client.sendCommand(app, "api-1", "{}", new VivoCallback() {
            @Override
            public void onCallbackResult(String apiName, String data, String extra) {
                events.add(apiName + " " + data);
            }
        });
        pump(400);
        // The callback gets back the api name it sent together with null data.
        assertEquals("[init, api-1 null]", events.toString());
    }

    @Test
    public void gameActivityShowsAndHidesTheAssistView() throws Exception {
        installServiceApp();
        install(StringDecoder.decode(new byte[]{}, 246), 5000);
        startClient();
        // After init, setting up a game activity makes the client send ShowAssitViewCommand and
        // become the controller's current activity. Pausing and stopping it sends
        // HideAssitViewCommand.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        pump(300);
        assertTrue(commandsWithKey(ShowAssitViewCommand.KEY) > 0);
        assertSame(game.get(), SdkController.getInstance().getCurrentActivity());
        game.pause().stop();
        pump(300);
        assertTrue(commandsWithKey(HideAssitViewCommand.KEY) > 0);
        game.destroy();
    }

    @Test
    public void gameHidesTheAssistViewInTheForeground() throws Exception {
        installServiceApp();
        install(StringDecoder.decode(new byte[]{}, 246), 5000);
        startClient();
        Robolectric.buildActivity(Activity.class).setup();
        pump(300);
        // Hiding while the game activity is still in the foreground sends exactly one
        // HideAssitViewCommand.
        SdkController.getInstance().hideAssitView();
        pump(300);
        assertEquals(1, commandsWithKey(HideAssitViewCommand.KEY));
    }

    @Test
    public void startAfterTheContextIsClearedReturnsQuietly() throws Exception {
        startClient();
        SdkController controller = SdkController.getInstance();
        // The private context is saved so it can be restored once startSdk(0) has returned without
        // throwing while the context is cleared.
        Field f = SdkController.class.getDeclaredField("context");
        f.setAccessible(true);
        Object context = f.get(controller);
        controller.clearContext();
        controller.startSdk(0);
        f.set(controller, context); // its activity listener outlives this test
    }

    @Test
    public void aSecondWaitBeforeTheSessionIsReadyClosesTheFirstProgressDialog() throws Exception {
        // The controller is initialized directly, without startClient, so no session is ready.
        // Each of the two account-center calls shows a progress dialog, and the second must
        // dismiss the first.
        SdkController.getInstance().init(app, "appid", false, new VivoConfigInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkController.getInstance().openAccountCenter(activity);
        SdkController.getInstance().openAccountCenter(activity);
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(2, shown.size());
        assertFalse("the first dialog is not left on screen", shown.get(0).isShowing());
        assertTrue(shown.get(1).isShowing());
    }

    @Test
    public void aSessionWhoseServiceDiedReleasesItsBindingWhenDisconnected() throws Exception {
        startClient();
        OperationState session = SdkController.getInstance().getAuthState();
        // The private serviceConnection is read so onServiceDisconnected can be fired directly.
        // The later disconnect must still unbind that same connection.
        Field f = PluginServiceClient.class.getDeclaredField("serviceConnection");
        f.setAccessible(true);
        ServiceConnection connection = (ServiceConnection) f.get(session);
        connection.onServiceDisconnected(new ComponentName("service", "service"));
        session.disconnect();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    @Test
    public void aCommandQueuedWhileTheServiceWasGoneIsSentOnceOverLaterReconnects() throws Exception {
        ISdkClient client = startClient();
        Field f = PluginServiceClient.class.getDeclaredField("serviceConnection");
        f.setAccessible(true);
        ServiceConnection connection = (ServiceConnection) f.get(SdkController.getInstance().getAuthState());
        ComponentName name = new ComponentName("service", "service");
        // The role report is made after the disconnect and is counted once after pumping. The
        // count stays at 1 after another disconnect and reconnect, so the queued command is not
        // sent again.
        connection.onServiceDisconnected(name);
        client.reportRoleInfo(new VivoRoleInfo("r1", "12", "hero", "s1", "server one"));
        pump(300);
        assertEquals(1, commandsWithKey(RoleInfoReportCommand.KEY));
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, service);
        pump(300);
        assertEquals(1, commandsWithKey(RoleInfoReportCommand.KEY));
    }
}
