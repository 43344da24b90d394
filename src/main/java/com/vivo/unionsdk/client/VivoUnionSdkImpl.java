/*
 * Implements the SDK client on top of BaseSdkClient by sending each public call either to a shared
 * singleton or answering it directly. initSdk runs first: after the base setup it stops early in a
 * secondary process, otherwise it initialises LoginSession and PluginRegistry, stores the context,
 * app id and start time, and reports an init record. Later calls depend on that state: exit uses
 * initTime to report elapsed time, the order methods need registerOrderResultEventHandler to have
 * built a MissOrderManager, and reports use the stored context. getRealNameInfo sends cookie and
 * account parameters and parses the JSON reply into RealNameResult.
 */
package com.vivo.unionsdk.client;

import app.crypto.text.strings.decode.StringCipher;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VivoUnionSdkImpl extends BaseSdkClient {
    /**
     * Set by initSdk and passed to the miss-order manager in queryOrderResult and
     * reportOrderComplete.
     */
    private String appId;
    /**
     * Stored by initSdk; stays null before init and in a secondary process, which
     * registerOrderResultEventHandler checks for.
     */
    private Context context;
    /**
     * Wall-clock milliseconds taken in initSdk; exit subtracts it from the current time to report
     * elapsed time since init.
     */
    private long initTime;
    /**
     * Created only by registerOrderResultEventHandler; while null, queryOrderResult throws and
     * reportOrderComplete returns without doing anything.
     */
    private MissOrderManager orderEventHandler;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSdk(final Context context, final String appId,
            final Map<String, String> params, final SdkInitCallback sdkCallback,
            final InitCallback initCallback) {
        // Base setup runs before the isOtherProcess check and before LoginSession.init, which
        // reads configInfo.
        super.initSdk(context, appId, params, sdkCallback, initCallback);

        // In a secondary process only the base setup and a debug log happen, so context, appId and
        // initTime keep their default values there.
        if (isOtherProcess) {
            LOG.d(StringCipher.decode(new byte[]{}, 52),
                    StringDecoder.decode(new byte[]{}, 245));
            return;
        }

        LoginSession.getInstance().init(context, configInfo);

        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);

        // Recorded before the report so exit can compute elapsed time later; initTime + "" turns
        // the long into its decimal text, e.g. 5000 becomes "5000".
        initTime = System.currentTimeMillis();

        // Three-entry report record: the init timestamp plus two fixed key/value pairs, sent with
        // the argument 1 and the host package name.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 166), initTime + "");
        map.put(StringDecoder.decode(new byte[]{}, 220),
                StringDecoder.decode(new byte[]{}, 53));
        map.put(StringDecoder.decode(new byte[]{}, 253),
                StringDecoder.decode(new byte[]{}, 10));

        PayReporter.reportData(map, context, 1, context.getPackageName(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        Toast.makeText(context, StringCipher.decode(new byte[]{}, 109), Toast.LENGTH_SHORT).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void login(final Activity activity) {
        // Login work runs on a worker thread inside LoginRunnable, which receives this client and
        // the activity.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        // Delegated unchanged to the LoginSession singleton that initSdk initialised.
        LoginSession.getInstance().registerCallback(activity, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo,
            final VivoPayCallback callback) {
        // Answers the callback at once on the calling thread with code -11 and a null second
        // argument; PayManager is not contacted.
        callback.onVivoPayResult(-11, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        // Payment is handled entirely by the PayManager singleton, which exit releases after the
        // user confirms.
        PayManager.getInstance().startPay(activity, payInfo, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback,
            int requestCode) {
        // Same as payV2 except that the caller's requestCode is forwarded to PayManager.
        PayManager.getInstance().startPayWithCode(activity, payInfo, callback, requestCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // Without an activity there is nothing to host the dialog, and without a callback no
        // answer could be delivered, so the call is ignored.
        if (activity == null || callback == null) {
            return;
        }

        // Back presses and taps outside are both disabled, so the dialog closes only through one
        // of its two buttons, and exactly one of onExitCancel or onExitConfirm runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(StringCipher.decode(new byte[]{}, 35))
                .setNegativeButton(StringDecoder.decode(new byte[]{}, 65),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                callback.onExitCancel();
                            }
                        });

        builder.setPositiveButton(StringCipher.decode(new byte[]{}, 117), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm the dialog closes, the callback runs, PayManager is released, and
                // only then is the exit record reported.
                dialog.cancel();
                callback.onExitConfirm();
                PayManager.getInstance().release();

                // Elapsed milliseconds since initSdk, e.g. init at 1000 and confirm at 61000 gives
                // "60000"; after an early return in a secondary process initTime is 0, so this
                // equals the current time.
                String initTotalTime = (System.currentTimeMillis() - initTime) + "";

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringCipher.decode(new byte[]{}, 243),
                        System.currentTimeMillis() + "");
                map.put(StringDecoder.decode(new byte[]{}, 81),
                        StringCipher.decode(new byte[]{}, 137));
                map.put(StringDecoder.decode(new byte[]{}, 40),
                        initTotalTime);
                // Needs the context stored by initSdk.
                PayReporter.reportData(map, context, 1, context
                        .getPackageName(), null);
            }
        }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void queryOrderResult(final String transNo) {
        // Precondition: registerOrderResultEventHandler must have created the manager; otherwise
        // the caller gets a RuntimeException rather than a silent return.
        if (orderEventHandler == null) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 28));
        }
        // The fetch is posted to the UI thread while the report below runs at once on the calling
        // thread, so the event can be reported before the fetch starts.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderEventHandler.fetchMissOrders(transNo, appId);
            }
        });
        PayReporter.reportEvent(context, StringCipher.decode(new byte[]{}, 185));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerOrderResultEventHandler(final Context context,
            final MissOrderEventHandler handler) {
        // In the main process a context from initSdk is required; in a secondary process the call
        // is accepted but does nothing, so no manager exists there.
        if (this.context == null && !isOtherProcess) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 92));
        }

        if (isOtherProcess) {
            return;
        }

        // Built from the stored context, not from the context argument; calling again replaces the
        // earlier manager.
        orderEventHandler = new MissOrderManager(this.context, handler);
        PayManager.getInstance().setTestMode(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reportOrderComplete(final List<String> transNos, boolean isSuccess) {
        // Unlike queryOrderResult, a missing manager is not an error here.
        if (orderEventHandler == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderEventHandler.reportOrders(transNos, appId);
            }
        });

        // Joins the numbers with a separator only between entries, e.g. ["a","b","c"] gives a,
        // separator, b, separator, c; an empty list gives an empty string, so no event is
        // reported.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            sb.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                sb.append(StringCipher.decode(new byte[]{}, 211));
            }
        }
        // Checked on the calling thread, possibly before the posted reportOrders runs; it chooses
        // which of two status strings goes into the event.
        boolean result = orderEventHandler.hasCachedTransNo(transNos);
        if (!TextUtils.isEmpty(sb.toString())) {
            PayReporter.reportEvent(context, StringCipher.decode(new byte[]{}, 202),
                    result ? StringCipher.decode(new byte[]{}, 32) :
                            StringCipher.decode(new byte[]{}, 252),
                    sb.toString());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerSecretaryHandler(final Context context, final SecretaryHandler handler) {
        // A null handler is rejected; any other handler is told onSecretaryEnable(false, 4) at
        // once on the calling thread.
        if (handler == null) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 39));
        }

        handler.onSecretaryEnable(false, 4);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback statusCallback) {
        // Answers synchronously with status 3 without any lookup.
        statusCallback.onReceivedVibrateStatus(3);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PluginInfo getUserInfo(String cookieKey) {
        // The cookieKey argument is not used; the login info always comes from LoginSession.
        return LoginSession.getInstance().getLoginInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        callback.onCommunityResult(false, "", "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Request parameters start with the key and value parsed from the cookie under
        // ApiConstants.cookieKey, and UrlHelpers then adds the general account parameters.
        PluginInfo mCookieInfo = CookieHelper.parseCookieInfo(ApiConstants.cookieKey);
        String key = mCookieInfo.getKey();
        params.put(StringCipher.decode(new byte[]{}, 79), key);
        String value = mCookieInfo.getValue();
        params.put(StringCipher.decode(new byte[]{}, 206), value);

        UrlHelpers.appendAccountGeneralParams(activity, params);

        DataLoadListener dataLoadListener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResult data) {
                // The cast holds because the parser below returns only RealNameResult instances.
                RealNameResult realNameResult = (RealNameResult) data;
                int realNameAuthState = realNameResult.getAuthState();
                // The auth state is passed through unchanged only when isSuccess holds; any other
                // reply, or a load failure, ends in onGetRealNameInfoFailed.
                if (realNameResult.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, realNameAuthState);

                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };

        // Reads two integers from the JSON reply into a RealNameResult; ignorResultCodeCheck
        // returns true, and the code is judged afterwards by isSuccess.
        DataParser dataParser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject obj) {
                RealNameResult realNameResult = new RealNameResult();
                int code = JsonParser.getInt(obj, StringDecoder.decode(new byte[]{}, 60));
                realNameResult.setResultCode(code);

                int state = JsonParser.getInt(obj, StringCipher.decode(new byte[]{}, 169));
                realNameResult.setAuthState(state);
                return realNameResult;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };
        String url = StringDecoder.decode(new byte[]{}, 131);

        Downloader.loadData(url, params, dataLoadListener, dataParser);
    }


    /**
     * Result of the real-name query; the private constructor means only the enclosing class
     * creates instances, and the public fields are filled through the setters by the parser.
     */
    public static class RealNameResult extends DataResult {
        public int authState;
        public int resultCode;

        private RealNameResult() {
        }

        /**
         * 设置实名认证状态
         */
        public void setAuthState(int authState) {
            this.authState = authState;
        }

        /**
         * 获取实名认证状态
         */
        public int getAuthState() {
            return authState;
        }

        /**
         * 是否查询实名认证成功 \n 200 - Success， 其余为失败<br/>
         */
        public boolean isSuccess() {
            // Both parts must hold, e.g. code 200 with state 1 succeeds, while code 200 with state
            // -1, or code 500 with any state, fails.
            return resultCode == 200 && authState != -1;
        }

        /**
         * 设置查询结果码
         */
        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

}
