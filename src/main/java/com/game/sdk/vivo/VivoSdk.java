/*
 * Extends PayAgent to drive payment, login, real-name, exit and lifecycle handling through the
 * vivo union SDK, with almost all of the logic in native methods. Shared state lives in public
 * fields: the init, login and real-name flags, the order being paid, a retry counter, a
 * single-thread scheduler and listener objects created with each instance. The static methods at
 * the end give this package's task and callback classes a way to read or set those fields and to
 * call the final native helpers. PayDialogHelper is built per order and reads the current order in
 * its constructor, so currentPayCallback has to be set before one is created.
 */
package com.game.sdk.vivo;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.sdk.channel.account.LoginListener;
import app.account.ui.LoginWorker;
import app.sdk.channel.account.exit.ExitListener;
import app.cache.GameSdkManager;
import app.cache.DialogConfig;
import app.account.api.LoginHook;
import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;
import app.sdk.manager.status.callback.StatusManager.ManagerStatusCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util._0OBvqiqv;

import com.pay.agent.PayAgent;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class VivoSdk extends PayAgent {
    /**
     * Read and written through isInited and setInited, so other classes in this package can change
     * it.
     */
    public boolean inited;
    /**
     * Key strings decoded from byte data as each instance is built; the two fields use different
     * decoders and constants.
     */
    public final String appIdKey = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x72);
    public final String appKey = StringDecoder.decode(new byte[]{}, 0xa0);
    public final int payTypeCode = 0x6b;
    public final int payAttribute = 3;
    public LoginListener loginListener;
    /**
     * Defaults to false and is changed through setRealNameVerified.
     */
    public boolean realNameVerified;
    {
        StringDecoder.decode(new byte[]{}, 0xbe);
    }
    /**
     * Starts as Boolean.FALSE rather than null, so unboxing the value from getLoginState does not
     * throw until someone stores null.
     */
    public Boolean loginState = Boolean.FALSE;
    /**
     * The order currently being paid. It is null until assigned, and constructing PayDialogHelper
     * while it is null throws NullPointerException at the first getAmount call.
     */
    public DialogConfig currentPayCallback = null;
    /**
     * Starts at zero for each instance.
     */
    public int retryCount = 0;
    /**
     * A LoginWorker created per instance and handed out through getPayStatusHolder.
     */
    public LoginWorker payStatusHolder = new LoginWorker();
    /**
     * A scheduled pool with one core thread, so delayed tasks submitted here run one at a time.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(0x1);
    /**
     * Receives an int status code; the handling is native.
     */
    public ManagerStatusCallback payResultListener = new ManagerStatusCallback() {
        @Override
        public native void onResult(int code);

        static {
            _0OBvqiqv.classes2Init0(301);
        }
    };
    /**
     * Two native hooks with no arguments, handed out through getExitListener.
     */
    public ExitListener exitListener = new ExitListener() {
        @Override
        public native void OOoO0o();

        @Override
        public native void o0ooO0o0();

        static {
            _0OBvqiqv.classes2Init0(589);
        }
    };
    /**
     * Receives the vivo pay result code along with its OrderResultInfo, handed out through
     * getVivoPayCallback.
     */
    public VivoPayCallback vivoPayCallback = new VivoPayCallback() {
        @Override
        public native void onVivoPayResult(int code, OrderResultInfo info);

        static {
            _0OBvqiqv.classes2Init0(791);
        }
    };
    /**
     * Receives an ItemInfo and a ConfigData pair; the handling is native.
     */
    public LoginHook loginCallback = new LoginHook() {
        @Override
        public native void OOoO0o(ItemInfo item, ConfigData config);

        static {
            _0OBvqiqv.classes2Init0(728);
        }
    };

    @Override
    public native void onPayFinish(DialogConfig order);

    /**
     * Passes role, server, VIP level, power and an extra string to the native side.
     */
    @Override
    public native void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String union, int vipLevel, int power, String extra);

    @Override
    public native int getPayType();

    @Override
    public native int getPayAttribute();

    @Override
    public native String getFeeInfoFileName();

    public final native String o0ooOOoo(Context context);

    /**
     * Starts payment for the given order from the given Activity.
     */
    @Override
    public native void pay(Activity activity, DialogConfig order);

    public final native void o0O0O0OO();

    public final native void O0OOooo();

    public final native boolean oooOOOO(Context context);

    public final native void O0O0OOo();

    /**
     * The only helper here not declared final, so a subclass can override it.
     */
    public native void O0OOo0O(String message, int code);

    public final native void OOo0Oo0();

    public final native void ooo0o0O(String message);

    public final native void OOooO0();

    public final native void o0OOO0OO();

    public final native String O0OOoooo();

    public final native String oOOOOo();

    public final native void ooOOo0o();

    public final native void ooooO0o();

    /**
     * Takes a success flag and a code, and is reached from outside through payResult.
     */
    public final native void ooOOo0O0(boolean success, int code);

    public final native void ooooO0O0();

    @Override
    public native boolean init(Context context);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    static {
        _0OBvqiqv.classes2Init0(593);
    }

    /**
     * From here on, every static method takes the instance as its first argument and reads a
     * field, writes a field or forwards to one native helper. The setters return the value they
     * stored, so a call can be used as an expression.
     */
    public static boolean setInited(final VivoSdk vivoSdk, final boolean inited) {
        return vivoSdk.inited = inited;
    }

    /**
     * Forwards to O0OOoooo.
     */
    public static String getDeviceId(final VivoSdk vivoSdk) {
        return vivoSdk.O0OOoooo();
    }

    /**
     * Forwards to OOo0Oo0.
     */
    public static void checkPayStatus(final VivoSdk vivoSdk) {
        vivoSdk.OOo0Oo0();
    }

    public static boolean isInited(final VivoSdk vivoSdk) {
        return vivoSdk.inited;
    }

    public static ExitListener getExitListener(final VivoSdk vivoSdk) {
        return vivoSdk.exitListener;
    }

    /**
     * Forwards to O0OOooo.
     */
    public static void doLogin(final VivoSdk vivoSdk) {
        vivoSdk.O0OOooo();
    }

    public static Boolean getLoginState(final VivoSdk vivoSdk) {
        return vivoSdk.loginState;
    }

    public static LoginWorker getPayStatusHolder(final VivoSdk vivoSdk) {
        return vivoSdk.payStatusHolder;
    }

    /**
     * Forwards the message to ooo0o0O.
     */
    public static void showToast(final VivoSdk vivoSdk, final String message) {
        vivoSdk.ooo0o0O(message);
    }

    public static LoginListener getLoginListener(final VivoSdk vivoSdk) {
        return vivoSdk.loginListener;
    }

    public static void payResult(final VivoSdk vivoSdk, final boolean b, final int n) {
        vivoSdk.ooOOo0O0(b, n);
    }

    public static boolean setRealNameVerified(final VivoSdk vivoSdk, final boolean realNameVerified) {
        return vivoSdk.realNameVerified = realNameVerified;
    }

    public static boolean isRealNameVerified(final VivoSdk vivoSdk) {
        return vivoSdk.realNameVerified;
    }

    public static VivoPayCallback getVivoPayCallback(final VivoSdk vivoSdk) {
        return vivoSdk.vivoPayCallback;
    }

    public static DialogConfig getCurrentPayCallback(final VivoSdk vivoSdk) {
        return vivoSdk.currentPayCallback;
    }

    /**
     * Forwards to ooooO0o.
     */
    public static void stopService(final VivoSdk vivoSdk) {
        vivoSdk.ooooO0o();
    }

    /**
     * Forwards to o0O0O0OO.
     */
    public static void resetState(final VivoSdk vivoSdk) {
        vivoSdk.o0O0O0OO();
    }

    /**
     * Forwards to oOOOOo; PayDialogHelper uses the result as its orderIdPrefix.
     */
    public static String buildDeviceKey(final VivoSdk vivoSdk) {
        return vivoSdk.oOOOOo();
    }

    public static LoginListener setLoginListener(final VivoSdk vivoSdk, final LoginListener loginListener) {
        return vivoSdk.loginListener = loginListener;
    }

    /**
     * An inner class, so each helper is tied to one VivoSdk and reads that instance's current
     * order and key through the static bridges.
     */
    public class PayDialogHelper {
        /**
         * Read from outside through getProgressDialog.
         */
        public ProgressDialog progressDialog;
        public String appKey;
        public String orderId;
        public String appIdKey;
        public String orderIdPrefix;

        public native void OOoO0O();

        public final native String o0ooO0o0(int amount);

        public PayDialogHelper() {
            // Looks up configuration values from GameSdkManager under decoded keys; appIdKey and
            // appKey here shadow the outer fields with the same names.
            this.appIdKey = GameSdkManager.o0ooOOoo().o0ooOOOO(StringDecoder.decode(new byte[]{}, 0xd0));
            GameSdkManager.o0ooOOoo().o0ooOOOO(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xec));
            this.appKey = GameSdkManager.o0ooOOoo().o0ooOOOO(StringDecoder.decode(new byte[]{}, 0xeb));
            this.orderIdPrefix = VivoSdk.buildDeviceKey(VivoSdk.this);
            // long keys are cut down to 60 characters
            if (this.orderIdPrefix.length() >= 0x40) {
                // The threshold is 64 but the cut keeps 60 characters, so a 70-character key
                // becomes its first 60, while a 63-character key stays at 63.
                this.orderIdPrefix = this.orderIdPrefix.substring(0x0, 0x3c);
            }
            // The parsed double is not kept, but a string from o0ooO0o0 that is not numeric would
            // throw NumberFormatException here and stop construction.
            Double.parseDouble(this.o0ooO0o0(VivoSdk.getCurrentPayCallback(VivoSdk.this).getAmount()));
            final StringBuilder sb = new StringBuilder("");
            sb.append(VivoSdk.getCurrentPayCallback(VivoSdk.this).getAmount());
            sb.toString();
            VivoSdk.getCurrentPayCallback(VivoSdk.this).getProductName();
            VivoSdk.getCurrentPayCallback(VivoSdk.this).getProductName();
            this.orderId = null;
        }

        public static ProgressDialog getProgressDialog(final PayDialogHelper payDialogHelper) {
            return payDialogHelper.progressDialog;
        }

        static {
            _0OBvqiqv.classes2Init0(569);
        }
    }
}
