/*
 * Holds the shared ad state for one manager and declares the operations and deferred tasks that
 * act on it. The state includes containers looked up by a name and then a second string key, a
 * queue of BaseAdAgent objects, AdEventCallback objects keyed by integer id, string settings, and
 * several status and counter fields. Almost all behavior, including the activity and application
 * lifecycle hooks, is in native methods. The nested Runnable and listener classes only capture a
 * manager and its callback, agent, container or flag at construction, so that their native run or
 * handler methods can act on them later.
 */
package ad.sdk.agent;

import ad.banner.core.BannerAdView;
import ad.sdk.common.request.base.AdRequester;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdManager extends AdRequester {
    /**
     * Static and final, so one list is shared by every AdManager instance. It is assigned in the
     * static block after the native init call, so it is null while that call runs.
     */
    public static final List<String> pendingKeys;
    /**
     * Only the outer map is concurrent. Each inner HashMap, mapping a string to a FrameLayout, is
     * a plain map, so only lookups and replacements of whole inner maps are covered by the
     * concurrent map's guarantees.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> containersByName = new ConcurrentHashMap<>();
    /**
     * Starts as null. No Java code in this class assigns it, so any value comes from the native
     * methods.
     */
    public Application application = null;
    /**
     * A plain ArrayList that starts empty, unlike the ConcurrentHashMap fields next to it.
     */
    public List<BaseAdAgent> adQueue = new ArrayList<>();
    /**
     * Keyed by a boxed Integer, so callers looking up by int go through autoboxing, and a missing
     * id gives null from get.
     */
    public ConcurrentHashMap<Integer, AdEventCallback> adsById = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> settings = new ConcurrentHashMap<>();
    /**
     * These five fields start at -1, true, 1, 0 and -3. These are the only values the Java code
     * gives them. Any later change is made by native code or by direct field access, since the
     * fields are public.
     */
    public int lastStatus = -1;
    public boolean enabled = true;
    public int displayMode = 1;
    public int retryCount = 0;
    public int errorCode = -3;

    static {
        // Java runs this block once, when the class is first initialized and before any instance
        // or static field use. The native call therefore runs before pendingKeys has a value.
        _0OBvqiqv.classes2Init0(997);
        pendingKeys = new ArrayList<>();
    }

    /**
     * Instance field initializers run before this body, so every map and list above already exists
     * when the handler is built. Looper.getMainLooper returns the main looper whatever thread
     * calls the constructor.
     */
    public AdManager() {
        // The handler is created but not kept.
        new Handler(Looper.getMainLooper());
    }

    /**
     * Static native method returning an AdManager. The class has no static AdManager field, so any
     * reuse of one instance is kept outside the Java side of this class.
     */
    public static native AdManager OOooO0();
    public native AdEventCallback O0O0OOo(int id);
    public native void O0O0Oo(String name);
    public native void O0OOo0O(MotionEvent event);
    public native void O0OOooo(boolean value);
    public native List<AdEventCallback> O0OOoooo(String containerName);
    public native boolean O0Oo0o(ParamStore params);
    public native void O0o0oO0(String name);
    public final native void O0oO0O0(AdEventCallback ad);
    public final native AdEventCallback O0oO0o(HashMap<String, String> params);
    public native void O0oooO0(AdEventCallback ad);
    public native void OOOOO0O0(String name);
    public native FrameLayout OOo0Oo0(String containerName, AdEventCallback ad);
    public native void OOo0Ooo(String name);
    public native int OOo0o0o0();
    public native void OOo0ooO0(int status);
    public final native FrameLayout OOoO0O(AdEventCallback ad, Activity activity, HashMap<String, FrameLayout> containers);
    public native void OOoOOo0(String name);
    public native boolean OOoooOO(AdEventCallback ad);
    public native void OOooooo0();
    public native void Oo0O0OO(AdEventCallback ad);
    public native void OoO0o0(String name);
    public native boolean Ooo0();
    public native boolean OooooO0(AdEventCallback ad, AdContainer container);
    public final native void a();
    /**
     * Lifecycle entry points that a host Activity forwards one by one, each passing the Activity
     * whose callback fired.
     */
    public native void activityOnCreate(Activity activity);
    public native void activityOnDestroy(Activity activity);
    public native void activityOnPause(Activity activity);
    public native void activityOnResume(Activity activity);
    /**
     * Takes both the Application and the base Context, matching Application.attachBaseContext.
     * Android calls that method before Application.onCreate, so this hook is reached before
     * applicationOnCreate when both are forwarded from those callbacks.
     */
    public native void applicationAttachBaseContext(Application application, Context base);
    public native void applicationOnCreate(Application application);
    public native void b();
    public native Application getApplication();
    public native BaseAdAgent o0O0O0OO(String name);
    public native void o0OO0o(boolean value);
    public native void o0OOO0O(String containerName, int status);
    public native BannerAdView o0OOO0OO(String name);
    public final native AdEventCallback o0OOo(HashMap<String, String> params, boolean allowCreate);
    public final native void o0Oo0(AdEventCallback ad);
    public final native void o0o0OOo(String name);
    public final native FrameLayout o0ooO0o0(Activity activity, String containerName, AdEventCallback ad);
    public native void o0ooOOOO(FrameLayout container, boolean visible);
    public native AdEventCallback o0ooOOoo(String name);
    public native void o0ooooo0(FrameLayout container);
    public native void oOOO0(String name);
    public native AdContainer oOOOOo(AdEventCallback ad);
    public native boolean oOOOo0(BannerAdView config, AdContainer container);
    public native void oo0oO(View view, String name, AdEventCallback ad);
    public native void oo0oo0();
    public native void ooOOOO0();
    public native void ooOOOOoo(View view, String name);
    public native void ooOOo0O0();
    public native Activity ooOOo0o();
    public native void ooOOoOO();
    public native int[] ooOo0oo();
    public native void ooo0Ooo(String name, boolean visible, int mode);
    public native int ooo0o0O(int value);
    public native FrameLayout oooOOOO(String containerName);
    public final native void oooOOo0(View view, String name, ViewGroup parent);
    /**
     * Builds a BannerAdView from an id string and four ints: a type index, a show duration, a hide
     * duration and a priority. Their units and ranges are set inside the native code.
     */
    public native BannerAdView ooooO0O0(String id, int typeIndex, int showDuration, int hideDuration, int priority);
    public native BannerAdView ooooO0o(AdEventCallback ad);
    public native void ooooooOO(String name);

    /**
     * Pairs one manager with one callback and exposes them through the AdHost methods. Both
     * references are final, so an adapter serves the same pair for its whole life.
     */
    public static class HostAdapter implements AdHost {
        public final AdManager manager;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(867);
        }

        public HostAdapter(AdManager manager, AdEventCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public native void addADView(View view, String containerName);

        @Override
        public native Activity getActivity();

        @Override
        public native ViewGroup getParent();
    }

    /**
     * Captures the manager, callback and agent when it is built, so whatever thread later runs it
     * acts on exactly those objects, even if the manager's queue or maps have changed since.
     */
    public static class ShowAdTask implements Runnable {
        public final AdManager manager;
        public final AdEventCallback callback;
        public final BaseAdAgent agent;

        static {
            _0OBvqiqv.classes2Init0(172);
        }

        public ShowAdTask(AdManager manager, AdEventCallback callback, BaseAdAgent agent) {
            this.manager = manager;
            this.callback = callback;
            this.agent = agent;
        }

        @Override
        public native void run();
    }

    /**
     * Holds a manager and one callback for a deferred native run.
     */
    public static class ReadyTask implements Runnable {
        public final AdManager manager;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(411);
        }

        public ReadyTask(AdManager manager, AdEventCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * Carries only the manager, so its run has no single callback or agent of its own to act on.
     */
    public static class RefreshTask implements Runnable {
        public final AdManager manager;

        static {
            _0OBvqiqv.classes2Init0(277);
        }

        public RefreshTask(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    /**
     * Meant for View.setOnClickListener. The native onClick receives the clicked View.
     */
    public static class ClickListener implements View.OnClickListener {
        static {
            _0OBvqiqv.classes2Init0(550);
        }

        public ClickListener(AdManager manager) {}

        @Override
        public native void onClick(View view);
    }

    /**
     * Captures a manager and callback. Its nested Callback2 keeps a reference back to the task, so
     * listener events can reach the same pair.
     */
    public static class DismissTask implements Runnable {
        public final AdManager manager;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(638);
        }

        public DismissTask(AdManager manager, AdEventCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public native void run();

        /**
         * Receives two kinds of event through AdEventCallback.Listener: a pair of strings, and a
         * BannerAdView config. Both are handled natively with the owning DismissTask in reach.
         */
        public static class Callback2 implements AdEventCallback.Listener {
            public final DismissTask task;

            static {
                _0OBvqiqv.classes2Init0(0);
            }

            public Callback2(DismissTask task) {
                this.task = task;
            }

            @Override
            public native void OOoO0o(String event, String payload);

            @Override
            public native void o0ooO0o0(BannerAdView config);
        }
    }

    /**
     * PauseTask, ClearTask and ResumeTask each hold only the manager, like RefreshTask.
     */
    public static class PauseTask implements Runnable {
        public final AdManager manager;

        static {
            _0OBvqiqv.classes2Init0(71);
        }

        public PauseTask(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    public static class ClearTask implements Runnable {
        public final AdManager manager;

        static {
            _0OBvqiqv.classes2Init0(592);
        }

        public ClearTask(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    /**
     * Captures one callback with the manager for a deferred native run, in the same way as
     * ReadyTask and ResizeTask.
     */
    public static class InitTask implements Runnable {
        public final AdManager manager;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(837);
        }

        public InitTask(AdManager manager, AdEventCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * The visible flag is fixed at construction, so two tasks posted with true and then false keep
     * their own values whatever order they run in.
     */
    public static class VisibilityTask implements Runnable {
        public final AdManager manager;
        public final boolean visible;

        static {
            _0OBvqiqv.classes2Init0(718);
        }

        public VisibilityTask(AdManager manager, boolean visible) {
            this.manager = manager;
            this.visible = visible;
        }

        @Override
        public native void run();
    }

    public static class ResizeTask implements Runnable {
        public final AdManager manager;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(182);
        }

        public ResizeTask(AdManager manager, AdEventCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * Bundles the four objects a deferred load needs: manager, container, agent and callback. All
     * four are final and fixed when it is built.
     */
    public static class LoadTask implements Runnable {
        public final AdManager manager;
        public final AdContainer container;
        public final BaseAdAgent agent;
        public final AdEventCallback callback;

        static {
            _0OBvqiqv.classes2Init0(998);
        }

        public LoadTask(AdManager manager, AdContainer container, BaseAdAgent agent, AdEventCallback callback) {
            this.manager = manager;
            this.container = container;
            this.agent = agent;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * Meant for View.setOnTouchListener. Per that interface, the boolean returned by the native
     * onTouch tells Android whether the touch event was consumed.
     */
    public static class TouchListener implements View.OnTouchListener {
        static {
            _0OBvqiqv.classes2Init0(982);
        }

        public TouchListener(AdManager manager) {}

        @Override
        public native boolean onTouch(View view, MotionEvent event);
    }

    /**
     * Holds an agent and a ParamStore. Its run gets these two through its fields, not through a
     * manager reference.
     */
    public static class SlotTask implements Runnable {
        public final BaseAdAgent agent;
        public final ParamStore params;

        static {
            _0OBvqiqv.classes2Init0(111);
        }

        public SlotTask(AdManager manager, BaseAdAgent agent, ParamStore params) {
            this.agent = agent;
            this.params = params;
        }

        @Override
        public native void run();
    }

    public static class ResumeTask implements Runnable {
        public final AdManager manager;

        static {
            _0OBvqiqv.classes2Init0(854);
        }

        public ResumeTask(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public native void run();
    }

    /**
     * Static accessor for the public retryCount field, which starts at 0. A null manager argument
     * throws NullPointerException when the field is read.
     */
    public static int getRetryCount(AdManager manager) {
        return manager.retryCount;
    }
}
