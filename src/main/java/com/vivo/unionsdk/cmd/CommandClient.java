/*
 * A singleton that sends commands to the service app and dispatches the commands it sends back.
 * sendCommandToServer first tries the bound service of the current session. It falls back to the
 * session's own sendCommand when no service is bound yet or the remote call throws. Each incoming
 * key maps to a Callback class, which is created fresh, filled from JSON and posted to the main
 * looper. init must run first or callbacks receive a null context, and onInvokerChanged supplies
 * the session.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.unionsdk.auth.OperationState;
import com.vivo.unionsdk.auth.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

/**
 * The game's end of the command channel. Commands go to the service app through the current
 * session (the bound service, or the session's own queue while it binds); commands that the
 * service app sends back are looked up by key and run on the main thread.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Passed as the last argument of every doCommand call.
     */
    private static final int CALLING_PID = 4771;

    private Context context;
    /**
     * Only a PluginServiceClient yields a service or a fallback. Any other OperationState, or
     * null, means commands are dropped with a warning.
     */
    private OperationState invoker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each command key to the class that handles it. A second registration under the same key
     * replaces the first.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();

    /**
     * The table is fixed at construction. onReceiveServerCommand logs and ignores any key that is
     * not listed here.
     */
    private CommandClient() {
        register(AccountStateCallback.KEY, AccountStateCallback.class);
        register(LoginCancelCallback.KEY, LoginCancelCallback.class);
        register(ExitResultCallback.KEY, ExitResultCallback.class);
        register(OrderResultCallback.KEY, OrderResultCallback.class);
        register(RealNameInfoCallback.KEY, RealNameInfoCallback.class);
        register(RealNameResultCallback.KEY, RealNameResultCallback.class);
        register(CommunityResultCallback.KEY, CommunityResultCallback.class);
        register(VibrateStatusResultCallback.KEY, VibrateStatusResultCallback.class);
        register(SecretaryResultCallback.KEY, SecretaryResultCallback.class);
        register(SignResultCallback.KEY, SignResultCallback.class);
        register(ApiResultCallback.KEY, ApiResultCallback.class);
        register(MissOrderCallback.KEY, MissOrderCallback.class);
        register(ResumeStateCallback.KEY, ResumeStateCallback.class);
        // These two entries use literal keys rather than a KEY constant of the class.
        register(50202, ResultCallback.class);
        register(50203, PayCallback.class);
    }

    public static CommandClient getInstance() {
        return Holder.INSTANCE;
    }

    private void register(int key, Class<? extends Callback> clazz) {
        callbacks.put(key, clazz);
    }

    public void init(Context context) {
        if (context != null) {
            // Stores the application context so callbacks get a context that lives as long as the
            // process. A null argument keeps the previous value.
            this.context = context.getApplicationContext();
        }
    }

    public void onInvokerChanged(OperationState invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL getService() {
        // instanceof is also false for null, so having no session yields no service.
        if (invoker instanceof PluginServiceClient) {
            return ((PluginServiceClient) invoker).getExecuteService();
        }
        return null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = getService();
        if (service != null) {
            try {
                // Sends the key and the parameters as JSON. The return on success skips the
                // fallback below.
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, CALLING_PID);
                return;
            } catch (RemoteException | RuntimeException e) {
                LOG.e(TAG, "send failed: " + command, e);
            }
        }
        // Also reached when getService returned null, for example while the session is still
        // binding.
        if (invoker instanceof PluginServiceClient) {
            ((PluginServiceClient) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no session, dropped: " + command);
        }
    }

    public void onReceiveServerCommand(final int commandId, String params, final boolean fromRemote) {
        Class<? extends Callback> clazz = callbacks.get(commandId);
        if (clazz == null) {
            LOG.w(TAG, "unknown command " + commandId);
            return;
        }
        final Callback callback;
        try {
            // Needs an accessible no-argument constructor. A new instance per command keeps the
            // parameters of concurrent commands apart.
            callback = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            LOG.e(TAG, "cannot create " + clazz, e);
            return;
        }
        // Parsed on the calling thread. Malformed JSON leaves the parameters empty, so getters
        // fall back to defaults such as -1, false or null.
        callback.parseJsonArg(params);
        // Posting moves execution to the main thread. fromRemote reaches doExec as its success
        // argument.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, fromRemote);
            }
        });
    }

    public boolean checkApkAbility(String packageName) {
        ExecuteServiceAIDL service = getService();
        // Returns false both when no service is bound and when the call fails, so false cannot
        // tell "not able" apart from "unreachable".
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(packageName, null, null);
        } catch (RemoteException | RuntimeException e) {
            LOG.e(TAG, "ability check failed", e);
            return false;
        }
    }

    /**
     * Holder idiom: class loading creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static class Holder {
        private static final CommandClient INSTANCE = new CommandClient();
    }
}
