/*
 * Payment coordinator. One PaymentManager object holds the shared state: an sdkReady flag, a map
 * of string-keyed parameter maps, the current DialogConfig, temporary order info, gift parameters
 * and an unshipped-order callback. It offers order, query, report, dialog and lifecycle entry
 * points, all declared native. Nested Thread, Runnable, click-listener and callback classes store
 * their inputs in final fields at construction, so each later run, onClick or callback works on
 * the values fixed when it was created. Apart from constructors, the only members with Java bodies
 * are static accessors that read or write the private fields of a given instance.
 */
package app.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util._0OBvqiqv;
import android.view.View;

import app.account.api.LoginHook;
import app.account.api.LoginResultCallback;
import app.cache.instance.InstanceProvider;
import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;

import com.pay.agent.PayAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PaymentManager extends InstanceProvider {

    /**
     * Starts true, so isSdkReady reports ready until the flag is set false, for example through
     * setSdkReady.
     */
    private boolean sdkReady = true;
    /**
     * Each instance gets its own empty outer map; every value is itself a string-to-string map.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
    /**
     * Has no initialiser, so it is null until assigned, for example through setPayParams.
     */
    private DialogConfig payParams;
    /**
     * getTempInfo returns this same map object, so changes made through that reference show up
     * here.
     */
    private HashMap<String, String> tempInfo = new HashMap<String, String>();

    private HashMap<String, String> payGiftParams = null;
    /**
     * Starts null, so getUnshippedCallback can return null and callers must check before calling
     * OOoO0o on it.
     */
    private PayResultCallback unshippedCallback = null;

    // Native class initialisation
    static {
        _0OBvqiqv.classes2Init0(788);
    }

    public static native PaymentManager getInstance();

    /**
     * Single-method callback taking an int code and a message; the unshippedCallback field is
     * declared with this type.
     */
    public interface PayResultCallback {
        void OOoO0o(int code, String message);
    }

    public static class ResultCallbackAdapter implements PayResultCallback {
        static {
            _0OBvqiqv.classes2Init0(202);
        }

        /**
         * Keeps no reference to the manager it is given, so the adapter has no state of its own.
         */
        public ResultCallbackAdapter(PaymentManager paymentManager) {
        }

        @Override
        native public void OOoO0o(int code, String message);
    }

    /**
     * Takes a PaymentManager but stores only the order id and a raw HashMap; the final fields are
     * set before start(), so run() sees them.
     */
    public static class ParamThread extends Thread {
        public final String orderId;
        public final HashMap params;

        static {
            _0OBvqiqv.classes2Init0(545);
        }

        public ParamThread(PaymentManager paymentManager, String orderId, HashMap params) {
            this.orderId = orderId;
            this.params = params;
        }

        @Override
        native public void run();
    }

    /**
     * The creator passes in the results array and latch and keeps the same references, so it can
     * read whatever run() stores in the array and wait on the latch.
     */
    public static class LatchedTask implements Runnable {
        public final String orderId;
        public final String[] results;
        public final CountDownLatch latch;

        static {
            _0OBvqiqv.classes2Init0(529);
        }

        public LatchedTask(PaymentManager paymentManager, String orderId, String[] results, CountDownLatch latch) {
            this.orderId = orderId;
            this.results = results;
            this.latch = latch;
        }

        @Override
        native public void run();
    }

    /**
     * Unlike ParamThread, this thread keeps the manager, so run() can reach that instance's state.
     */
    public static class OrderThread extends Thread {
        public final PaymentManager paymentManager;
        public final String orderId;

        static {
            _0OBvqiqv.classes2Init0(577);
        }

        public OrderThread(PaymentManager paymentManager, String orderId) {
            this.paymentManager = paymentManager;
            this.orderId = orderId;
        }

        @Override
        native public void run();
    }

    public native boolean openAppraise();

    public native boolean openMarket(String packageName);

    public native void showApproveCommonDialog();

    /**
     * Implements both PayCallback methods, one receiving a DialogConfig and one a PayAgent, and
     * keeps the manager so each can act on it.
     */
    public static class PayResultListener implements GameSdkManager.PayCallback {
        public final PaymentManager paymentManager;

        static {
            _0OBvqiqv.classes2Init0(719);
        }

        public PayResultListener(PaymentManager paymentManager) {
            this.paymentManager = paymentManager;
        }

        @Override
        native public void OOoO0o(DialogConfig config);

        @Override
        native public void o0ooO0o0(PayAgent payAgent);
    }

    /**
     * Its type matches the parameter of setTradeIdListener; it keeps the manager for use by both
     * callback methods.
     */
    public static class TradeIdCallback implements GameSdkManager.LoginCallback {
        public final PaymentManager paymentManager;

        static {
            _0OBvqiqv.classes2Init0(649);
        }

        public TradeIdCallback(PaymentManager paymentManager) {
            this.paymentManager = paymentManager;
        }

        @Override
        native public void o0ooO0o0(DialogConfig config);

        @Override
        native public void OOoO0o();
    }

    public static class PayParamsCallback implements GameSdkManager.ResultCallback {
        public final PaymentManager paymentManager;

        static {
            _0OBvqiqv.classes2Init0(231);
        }

        public PayParamsCallback(PaymentManager paymentManager) {
            this.paymentManager = paymentManager;
        }

        @Override
        native public void OOoO0o(DialogConfig config);
    }

    /**
     * Same shape as LatchedTask without an order id; only the results array and latch are kept,
     * not the manager.
     */
    public static class OrderLatchRunnable implements Runnable {
        public final String[] results;
        public final CountDownLatch latch;

        static {
            _0OBvqiqv.classes2Init0(433);
        }

        public OrderLatchRunnable(PaymentManager paymentManager, String[] results, CountDownLatch latch) {
            this.results = results;
            this.latch = latch;
        }

        @Override
        native public void run();
    }

    /**
     * Keeps nothing from its constructor, so run() can work only through state it looks up itself.
     */
    public static class PayRunnable implements Runnable {
        static {
            _0OBvqiqv.classes2Init0(141);
        }

        public PayRunnable(PaymentManager paymentManager) {
        }

        @Override
        native public void run();
    }

    /**
     * Stores the dialog, its config and the order id at construction, so a later click acts on the
     * order that was current when the dialog was built.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public final PaymentManager paymentManager;
        public final PromptDialog promptDialog;
        public final DialogConfig dialogConfig;
        public final String orderId;

        static {
            _0OBvqiqv.classes2Init0(282);
        }

        public ConfirmClickListener(PaymentManager paymentManager, PromptDialog promptDialog, DialogConfig dialogConfig, String orderId) {
            this.paymentManager = paymentManager;
            this.promptDialog = promptDialog;
            this.dialogConfig = dialogConfig;
            this.orderId = orderId;
        }

        @Override
        native public void onClick(View view);
    }

    /**
     * Holds exactly the same four fields as ConfirmClickListener; the two differ only in their
     * native onClick.
     */
    public static class PayClickListener implements View.OnClickListener {
        public final PaymentManager paymentManager;
        public final PromptDialog promptDialog;
        public final DialogConfig dialogConfig;
        public final String orderId;

        static {
            _0OBvqiqv.classes2Init0(328);
        }

        public PayClickListener(PaymentManager paymentManager, PromptDialog promptDialog, DialogConfig dialogConfig, String orderId) {
            this.paymentManager = paymentManager;
            this.promptDialog = promptDialog;
            this.dialogConfig = dialogConfig;
            this.orderId = orderId;
        }

        @Override
        native public void onClick(View view);
    }

    public native void checkAndReportPayOnAccount(String orderId);

    public static class ReportRunnable implements Runnable {
        public final PaymentManager paymentManager;

        static {
            _0OBvqiqv.classes2Init0(109);
        }

        public ReportRunnable(PaymentManager paymentManager) {
            this.paymentManager = paymentManager;
        }

        @Override
        native public void run();
    }

    public static class QueryResultCallback implements LoginHook {
        static {
            _0OBvqiqv.classes2Init0(270);
        }

        public QueryResultCallback(PaymentManager paymentManager) {
        }

        @Override
        native public void OOoO0o(ItemInfo itemInfo, ConfigData configData);
    }

    /**
     * Like the other click listeners, but with no order id, only the config and dialog.
     */
    public static class PayOptionClickListener implements View.OnClickListener {
        public final PaymentManager paymentManager;
        public final DialogConfig dialogConfig;
        public final PromptDialog promptDialog;

        static {
            _0OBvqiqv.classes2Init0(160);
        }

        public PayOptionClickListener(PaymentManager paymentManager, DialogConfig dialogConfig, PromptDialog promptDialog) {
            this.paymentManager = paymentManager;
            this.dialogConfig = dialogConfig;
            this.promptDialog = promptDialog;
        }

        @Override
        native public void onClick(View view);
    }

    /**
     * Wraps another Runnable and keeps it, but not the manager.
     */
    public static class CallbackRunnable implements Runnable {
        public final Runnable runnable;

        static {
            _0OBvqiqv.classes2Init0(292);
        }

        public CallbackRunnable(PaymentManager paymentManager, Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        native public void run();
    }

    public native void setGameExitCallback(Runnable runnable);

    public native void setUnshippedCallback(PayResultCallback callback);

    public native void queryAliPaySubResult(String orderId, LoginResultCallback callback);

    public native void queryAliPaySubResult(LoginResultCallback callback);

    public native int getMarketType();

    public native void init(Context context);

    public native void addPayResultCallback(GameSdkManager.PayCallback callback);

    public native void addPaySubResultCallback(GameSdkManager.PaySubResultCallback callback);

    public native void setTradeIdListener(GameSdkManager.LoginCallback callback);

    public native void TJChargeResult(String orderId);

    /**
     * Each lifecycle hook takes the Activity plus the arguments of the matching Activity callback,
     * e.g. requestCode, resultCode and data for onActivityResult.
     */
    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnStart(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void applicationOnCreate(Application application);

    public native void applicationAttachBaseContext(Application application, Context context);

    /**
     * Writes the instance's payParams and returns the same value, so the call can be used as an
     * expression. There is no null check: a null instance throws NullPointerException, and null
     * params clears the field.
     */
    public static DialogConfig setPayParams(PaymentManager instance, DialogConfig params) {
        instance.payParams = params;
        return params;
    }

    public native HashMap<String, String> getPayGiftParam(String feeCode, boolean consumable);

    /**
     * The nine orderPay overloads are chosen by parameter types, not by names. For example,
     * orderPay("x", 2) selects (String, int) and orderPay("x", "y") selects (String, String).
     */
    public native void orderPay(Map<String, Object> params);

    public native void orderPay(String feeCode);

    public native void orderPay(String feeCode, String extra);

    public native void orderPay(String feeCode, int payType, String extra);

    public native void orderPay(String orderId, int payType);

    public native void orderPay(String orderId, int payType, int amount, String channel);

    public native void orderPay(String orderId, int payType, int amount, String channel, String extra);

    public native void orderPay(String feeCode, int payType, int amount, String channel, String payCode, int productId, String productCount, String productName, String productDesc, String extra);

    public native void reportPayResult(String orderId, int payType, int size, int result);

    /**
     * Reads the flag directly; a null instance throws NullPointerException.
     */
    public static boolean isSdkReady(PaymentManager instance) {
        return instance.sdkReady;
    }

    /**
     * Returns the value it wrote: setSdkReady(m, false) returns false, and a later isSdkReady(m)
     * also returns false.
     */
    public static boolean setSdkReady(PaymentManager instance, boolean ready) {
        instance.sdkReady = ready;
        return ready;
    }

    /**
     * Returns the field as it is, which is null until a callback has been assigned.
     */
    public static PayResultCallback getUnshippedCallback(PaymentManager instance) {
        return instance.unshippedCallback;
    }

    private native void a(String orderId, int payType, int amount, String channel, String extra, int productId, String productCount, String productName, String productDesc, HashMap<String, String> params, boolean adHocFlag);

    public native void putPayMap(String feeCode, HashMap<String, String> paramMap);

    public native HashMap<String, String> getOrderTempInfo();

    private native void a();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    /**
     * Returns a raw HashMap, the same object as the field rather than a copy, so callers get
     * unchecked element types.
     */
    public static HashMap getTempInfo(PaymentManager instance) {
        return instance.tempInfo;
    }

    private native HashMap<String, String> a(String orderId, int payType, int amount, String channel, String extra, int productId, String productCount, String productName);

    private native String a(Map<String, Object> params, String extra, String modular);

    public native void orderPay(int payType, HashMap<String, String> extra);

    public native boolean isMoreGame();

    public native boolean isExitGame();

    public native void setOpenExitGameCallback(Runnable runnable);

    public native void openExitGame();

    public native void openMoreGame();

    public native boolean isCertificationed();

    public native void openCertification(GameSdkManager.CertificationListener callback);

    public native void setCCertificationListener(GameSdkManager.CertificationListener callback);

    public native void showPayFailDialog(Context context, DialogConfig params);

    public native void clearOrderTempInfo();

    public native String consumeOrderLocked(String orderId);

    public native int getDefaultPayType();

    public native int getPayOperator();

    public native FeeInfo getDefaultFeeInfo();

    public native DialogConfig getPayParams();

    public native FeeInfo getFeeInfo(int payType);

    public native void a(String orderId, int payType);

    public native void TjPayCharge(HashMap<String, String> params, String orderId, int payType, String channel, int amount);

    public native void checkOrderId(String orderId);

    public native void setvivoPrivilegeGame(Runnable runnable);
}
