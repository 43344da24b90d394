/*
 * Holds the Java-side state of a game SDK manager: payment agents and plugins, queued dialog
 * events, pending task runnables, callbacks and status flags. Nearly all behavior runs in native
 * methods. The companion runnables and click listeners each keep a manager reference, and the
 * static getters hand out its fields by reference. forwardEvent routes an event into oooOOo0. The
 * static report key and value lists are shared by all instances, while each instance builds its
 * own collections and presetText when constructed.
 */
package app.cache;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.util._0OBvqiqv;
import android.widget.LinearLayout;

import app.cache.instance.InstanceProvider;
import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;
import app.crypto.base64.StringDecoder;
import com.pay.agent.PayAgent;
import com.pay.plugin.PayPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Field initializers below run on every construction, after the static block has run once for the
 * class.
 */
public class GameSdkManager extends InstanceProvider {
    /**
     * PayCallback has two entry points: one takes a DialogConfig event, the other a PayAgent.
     */
    public interface PayCallback {
        void OOoO0o(DialogConfig event);
        void o0ooO0o0(PayAgent paymentItem);
    }

    /**
     * CertificationListener and PaySubResultCallback declare no methods; instances are passed to
     * native methods or kept in a list.
     */
    public interface CertificationListener {
    }

    public interface ResultCallback {
        void OOoO0o(DialogConfig event);
    }

    public interface EventCallback {
        // Name bound to native code.
        void OOoO0o(DialogConfig event);
    }

    public interface LoginCallback {
        void OOoO0o();
        void o0ooO0o0(DialogConfig event);
    }

    public interface PaySubResultCallback {
    }

    /**
     * Static, so every manager instance shares one pair of report key and value lists; both start
     * empty.
     */
    public static final List<String> reportKeys;
    public static final List<String> reportValues;

    static {
        // The class-level initializer call comes first, so the lists are created only after it
        // returns.
        _0OBvqiqv.classes2Init0(646);
        reportKeys = new ArrayList<>();
        reportValues = new ArrayList<>();
    }

    /**
     * Numeric state starts at 0, booleans at false and channelName at an empty string;
     * selectedType alone starts at -1.
     */
    public int status;
    /**
     * The map is final, so it can be filled or cleared but never replaced.
     */
    public final HashMap<String, Integer> keyCounts = new HashMap<>();
    public int stepIndex = 0;
    /**
     * Final lists; getEvents returns the events list itself, so edits made through it change this
     * manager's state.
     */
    public final List<PayAgent> payAgents = new ArrayList<>();
    public final List<PayPlugin> payPlugins = new ArrayList<>();
    public final List<DialogConfig> events = new ArrayList<>();
    /**
     * Pending task slots, all null until assigned; the matching static getters return whatever is
     * stored, including null.
     */
    public Runnable initTask = null;
    public Runnable loginTask = null;
    public Runnable payTask = null;
    public Runnable cancelTask = null;
    public Runnable exitTask = null;
    public Runnable resumeTask = null;
    public Runnable exitGameCallback = null;
    public Runnable privilegeGameCallback = null;
    public int stepCount = 0;
    public int selectedType = -1;
    public String channelName = "";
    public boolean initialized = false;
    public boolean loggedIn = false;
    public boolean exiting = false;
    /**
     * No pay callback is set initially, so getPayCallback returns null until one is stored.
     */
    public PayCallback payCallback = null;
    /**
     * Result callbacks accumulate in a list rather than a single slot; this field is not final and
     * can be replaced.
     */
    public List<ResultCallback> resultCallbacks = new ArrayList<>();
    public int resultCode = 0;
    /**
     * Built for each new instance by passing a byte array and the second argument 183 to
     * StringDecoder.decode; getPresetText returns the result.
     */
    public String presetText = StringDecoder.decode(new byte[]{-57, -90, -33, -14,
            -97, -2, -112, -15, -106, -13, -127}, 183);
    public List<PaySubResultCallback> paySubResultCallbacks = new ArrayList<>();
    /**
     * Default event callback is an anonymous class with its own one-time class initializer; its
     * single method is native.
     */
    public EventCallback eventCallback = new EventCallback() {
        static {
            _0OBvqiqv.classes2Init0(448);
        }

        @Override
        public native void OOoO0o(DialogConfig event);
    };
    /**
     * Each manager creates its own SdkHelper; there is no progress dialog until one is assigned.
     */
    public SdkHelper sdkHelper = new SdkHelper();
    public ProgressDialog progressDialog = null;

    /**
     * Static getters take the manager explicitly and return its field unchanged, with no null
     * check, so a null manager throws NullPointerException.
     */
    public static Runnable getExitTask(GameSdkManager manager) {
        return manager.exitTask;
    }

    public static PayCallback getPayCallback(GameSdkManager manager) {
        return manager.payCallback;
    }

    public static Runnable getInitTask(GameSdkManager manager) {
        return manager.initTask;
    }

    public static String getPresetText(GameSdkManager manager) {
        return manager.presetText;
    }

    public static Runnable getResumeTask(GameSdkManager manager) {
        return manager.resumeTask;
    }

    public static Runnable getPayTask(GameSdkManager manager) {
        return manager.payTask;
    }

    public static List getEvents(GameSdkManager manager) {
        return manager.events;
    }

    public static EventCallback getEventCallback(GameSdkManager manager) {
        return manager.eventCallback;
    }

    /**
     * Static route into the final oooOOo0 with the same event, for code that holds only a manager
     * reference.
     */
    public static void forwardEvent(GameSdkManager manager, DialogConfig event) {
        manager.oooOOo0(event);
    }

    public static List getResultCallbacks(GameSdkManager manager) {
        return manager.resultCallbacks;
    }

    public static Runnable getLoginTask(GameSdkManager manager) {
        return manager.loginTask;
    }

    public static Runnable getCancelTask(GameSdkManager manager) {
        return manager.cancelTask;
    }

    /**
     * From here down every method is native; Java supplies only the signatures, and the final ones
     * cannot be overridden by subclasses.
     */
    public static native void O0oO0o(LinearLayout layout);

    public final native Bitmap o0ooO0o0(Drawable drawable);

    public final native boolean o0o0OOo(List<PayAgent> agents);

    public native void ooooO0o(Context context);

    public native int getDefaultPayType();

    public native int getMarketType();

    public native void o0OO0o(int value);

    public final native int oo0oO();

    public native Context oOOOOo();

    public native boolean isExitGame();

    public native void o0OOO0O(Runnable runnable);

    public native boolean isMoreGame();

    public native boolean openAppraise();

    public native void openExitGame();

    public native void openMoreGame();

    public native boolean openMarket(String market);

    public final native void O0oooO0();

    public final native Bitmap OOoO0o();

    public native String o0ooOOOO(String key);

    /**
     * The activity and application methods that follow mirror Android lifecycle callbacks but are
     * not overrides, so they run only when the host calls them with the component.
     */
    public native void init(Context context);

    public native void activityOnCreate(Activity activity);

    public native void activityOnStart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void applicationOnCreate(Application application);

    public native void applicationAttachBaseContext(Application application, Context base);

    /**
     * Static native method returning a GameSdkManager; whether it creates or reuses an instance is
     * decided natively.
     */
    public static native GameSdkManager o0ooOOoo();

    public native Application getApplication();

    /**
     * Takes item id, item name, amount, order id, description, extra text, count, type and payload
     * in that order.
     */
    public native void oOOO0(String itemId, String itemName, int amount, String orderId, String description, String extra, int count, int type, String payload);

    public native PayAgent O0OOoooo(int index);

    public native void O0o0oO0(DialogConfig event);

    public native void OOOOO0O0(DialogConfig event);

    public native void oo0oo0(PayCallback callback);

    public native void addPaySubResultCallback(PaySubResultCallback callback);

    public native void ooOOOOoo(ResultCallback callback);

    public native void Oo0O0OO(int value);

    public native boolean isCertificationed();

    public native void setCCertificationListener(CertificationListener listener);

    public native void openCertification(CertificationListener listener);

    public native boolean ooooO0O0();

    public native void O0Oo0o();

    public native void OOooooo0();

    public native void setOpenExitGameCallback(Runnable callback);

    public final native void OOoooOO();

    public native void setvivoPrivilegeGame(Runnable callback);

    public native void ooOOOO0();

    public native void OooooO0(int value);

    public final native void a(Context context);

    public native void ooOOo0o();

    public native void oOOOo0(int value);

    public native boolean o0OOO0OO(int value);

    public native int O0O0OOo();

    public native void oooOOOO();

    public native void OOo0Ooo(String key, String value);

    public native void o0ooooo0(ItemInfo item, ConfigData config);

    public native void OOo0o0o0(PayAgent agent);

    public final native boolean O0oO0O0(PayAgent agent);

    public native void ooooooOO();

    public native void Ooo0(DialogConfig event);

    public native void ooo0Ooo(DialogConfig event);

    public final native void oooOOo0(DialogConfig event);

    public native void OOo0ooO0(Runnable runnable);

    /**
     * Last native helper maps one int to another; the rule it applies lives in native code.
     */
    public native int OOo0Oo0(int value);

}
