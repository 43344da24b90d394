/*
 * Connects the host app to a remote plugin service over AIDL and turns the service's callbacks
 * into SdkController calls on the main thread. initPluginConnection may launch a plugin activity,
 * then binds after a short delay. bindWithRetry repeats the bind and reports code 3 to the
 * listener when it gives up. Once bound, onServiceConnected registers either the legacy callback
 * stubs (sdkVersion below 600) or an IClient stub plus a process token. The connected flag, set by
 * onServiceDisconnected and cleared at the end of onServiceConnected, decides whether a bind is a
 * first connection, which reports 0, or a reconnection, which restores login state and sends any
 * command queued by sendCommand.
 */
package com.vivo.unionsdk.auth;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends OperationState {
    private static final int CALLINGPID_3RDAPP = 0x12a3; //4771

    /**
     * Set once the plugin activity has started, so bindWithRetry does not launch it again; cleared
     * when a retry cycle ends in success or in failure.
     */
    private boolean activityLaunched = false;
    private ExecuteServiceAIDL executeService;
    private int sdkVersion = 0;
    /**
     * False until the service disconnects, so in practice it marks that the next
     * onServiceConnected is a reconnection; onServiceConnected resets it to false.
     */
    private boolean connected = false;
    /**
     * Holds a single command: a second sendCommand before a reconnection replaces the earlier one.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Counts bind attempts within one bindWithRetry cycle and is reset to 0 when the cycle ends
     * either way.
     */
    private int retryCount;
    /**
     * Bound to the main looper so the binder-thread callbacks below can hand their work to the
     * main thread.
     */
    private Handler mainHandler;

    public PluginServiceClient(Context context, String key, int mode, int sdkVersionArg, ClientCallback listener) {
        super(context, key, mode, listener);
        this.sdkVersion = sdkVersionArg;
        mainHandler = new Handler(context.getMainLooper());
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);

            try {
                // Version 600 and above take the else branch; for example, 599 registers the three
                // legacy callback stubs together with the current screen orientation.
                if (sdkVersion < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack,
                            payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    // register external process to plugin for process death
                    executeService.registerClient(clientCallback, context.getPackageName(), key, mode, CALLINGPID_3RDAPP);
                    // A new Binder object is passed with the package name as this process's token.
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration counts as a failed connection: the retry cycle runs again
                // and the success path below is skipped.
                String logPends = Base64CipherKt.decode(new byte[]{}, 245) + activityLaunched + StringDecoder.decode(new byte[]{}, 188) + retryCount;
                LOG.e(StringDecoder.decode(new byte[]{}, 145), logPends);
                bindWithRetry();
                e.printStackTrace();
                return;
            }
            String msgb = Base64CipherKt.decode(new byte[]{}, 45) + connected;
            LOG.i(Base64CipherKt.decode(new byte[]{}, 109), msgb);

            // On the first bind connected is false, so the listener only receives 0; after a
            // disconnect it is true, and the session is restored instead.
            if (!connected) {
                listener.onResult(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        new ClientReconnectRemoteCommand());

                PluginRegistry pluginRegistry = PluginRegistry.getInstance();
                // Looks up the account entry stored under this package name so that login state
                // can be rebuilt on the plugin side.
                PluginInfo pluginInfo = pluginRegistry.resolveCallback(context.getPackageName());

                if (pluginInfo != null) {
                    String msg = Base64CipherKt.decode(new byte[]{}, 75) + pluginInfo.getLabel();
                    LOG.d(StringDecoder.decode(new byte[]{}, 194), msg);
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(pluginInfo);
                    // Only a valid entry gets its parent attached, looked up by parent key; a
                    // missing parent is skipped and the command is still sent.
                    if (pluginInfo.isValid()) {
                        PluginInfo parentInfo = pluginRegistry.getCallback(pluginInfo.getParentKey());
                        if (parentInfo != null) {
                            String pmsg = StringDecoder.decode(new byte[]{}, 57) + parentInfo.getLabel();
                            LOG.d(Base64CipherKt.decode(new byte[]{}, 141), pmsg);
                            command.addParentParam(parentInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // The field is cleared before sending so the queued command is delivered at most
                // once.
                if (pendingCommand != null) {
                    BaseCommand command = pendingCommand;
                    pendingCommand = null;
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
            // Reset so that only a bind that follows a disconnect takes the reconnection branch.
            connected = false;
        }

        public void onServiceDisconnected(ComponentName name) {
            String msg = StringDecoder.decode(new byte[]{}, 130) + name;
            LOG.i(StringDecoder.decode(new byte[]{}, 110), msg);
            // Dropping the proxy makes getExecuteService return null until the next bind.
            executeService = null;
            connected = true;// 允许reconnect
            SdkController.getInstance().retryPendingAuth();
        }
    };

    private IClient clientCallback = new IClient.Stub() {
        @Override
        public void doCommandCallback(int commandId, String params) throws RemoteException {
            // Runs on a binder thread; unlike the other callbacks it hands the command straight to
            // CommandClient without posting to the main thread.
            CommandClient.getInstance().onReceiveServerCommand(commandId, params, true);
        }
    };

    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override
        public void loginResult(final String userName, final String accesstoken, final String openid) {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 103));
            // The login fields are copied into a new PluginInfo on the binder thread; registration
            // and notification then happen on the main thread.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setUsername(userName);
            pluginInfo.setToken(accesstoken);
            pluginInfo.setUserId(openid);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry pluginRegistry = PluginRegistry.getInstance();
                    // Stored under the host package name, the same key that onServiceConnected
                    // resolves to restore login after a reconnect.
                    pluginRegistry.register(context.getPackageName(), pluginInfo, null);
                    SdkController.getInstance().notifyAccountLogin(pluginInfo);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 144));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkController.getInstance().onSdkEvent(Base64CipherKt.decode(new byte[]{}, 81));
                }
            });

        }

        @Override
        public void updateCancel() {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 127));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkController.getInstance().onSdkEvent(Base64CipherKt.decode(new byte[]{}, 8));
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String errorMsg,
                String date1, String date2) throws RemoteException {
            String msg = StringDecoder.decode(new byte[]{}, 192) + transNo + StringDecoder.decode(new byte[]{}, 113) + errorMsg;
            LOG.i(Base64CipherKt.decode(new byte[]{}, 202), msg);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    // Success goes to onOrderResult. A failure whose errorMsg equals one fixed
                    // decoded string goes to onOrderCancel. Any other failure, including a null
                    // errorMsg, goes to onOrderPayResult with the message.
                    if (success) {
                        SdkController.getInstance().onOrderResult(orderResultInfo, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 118).equals(errorMsg)) {
                            SdkController.getInstance().onOrderCancel(orderResultInfo, false, false);
                        } else {
                            SdkController.getInstance().onOrderPayResult(orderResultInfo, errorMsg, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(String orderno, final boolean success, final String errorMsg, String date1, String date2)
                throws RemoteException {
            String msg = Base64CipherKt.decode(new byte[]{}, 66) + errorMsg;
            LOG.i(Base64CipherKt.decode(new byte[]{}, 109), msg);
            mainHandler.post(new Runnable() {
                public void run() {
                    if (success) {
                        // Recharge results build no OrderResultInfo, so null is passed on each of
                        // the three paths.
                        SdkController.getInstance().onOrderResult((OrderResultInfo) null, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 1).equals(errorMsg)) {
                            SdkController.getInstance().onOrderCancel((OrderResultInfo) null, false, false);
                        } else {
                            SdkController.getInstance().onOrderPayResult((OrderResultInfo) null, errorMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Routes results the same way as payCallBack.payResult, but compares errorMsg against a
     * separately decoded cancel string.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean success, final String errorMsg,
                String date1, String date2) throws RemoteException {
            String msg = StringDecoder.decode(new byte[]{}, 232) + transNo + StringDecoder.decode(new byte[]{}, 93) + errorMsg;
            LOG.i(StringDecoder.decode(new byte[]{}, 175), msg);
            mainHandler.post(new Runnable() {
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        SdkController.getInstance().onOrderResult(orderResultInfo, false);
                    } else {
                        if (Base64CipherKt.decode(new byte[]{}, 135).equals(errorMsg)) {
                            SdkController.getInstance().onOrderCancel(orderResultInfo, false, false);
                        } else {
                            SdkController.getInstance().onOrderPayResult(orderResultInfo, errorMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * 600 is the same threshold that picks the registration path in onServiceConnected.
     */
    public boolean isBelow600() {
        return sdkVersion < 600;
    }

    public boolean isBelow620() {
        return sdkVersion < 620;
    }

    @Override
    public void initPluginConnection() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When Helpers.isVivoMobile returns false, the plugin activity is launched before binding.
        if (!Helpers.isVivoMobile()) {
            openPluginActivity();
        }

        // Binding runs 100 ms later on the main looper; a failed bind starts the retry cycle only
        // while retryCount is below 3.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isServiceBounded = bindRemoteService();
                String msg = StringDecoder.decode(new byte[]{}, 38) + sdkVersion + Base64CipherKt.decode(new byte[]{}, 19) + isServiceBounded;
                LOG.i(StringDecoder.decode(new byte[]{}, 198), msg);
                if (!isServiceBounded && retryCount < 3) {
                    bindWithRetry();
                }
            }
        }, 100);
    }

    private void openPluginActivity() {
        try {
            Intent dialogIntent = new Intent();
            dialogIntent.setComponent(new ComponentName(
                    Base64CipherKt.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 178)));
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
            // Set only after startActivity returns; any exception is logged and leaves the flag
            // false, so the next retry tries the launch again.
            activityLaunched = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 137));
        }
    }

    // tries to bind up to three times, then reports the failure to the listener
    private void bindWithRetry() {
        if (!activityLaunched) {
            openPluginActivity();
        }

        // The method calls itself: starting from 0, failed binds raise retryCount to 1, 2, then 3,
        // and the third failure ends in listener.onResult(3) with the counters reset.
        retryCount++;
        // A true result from bindService means the request was accepted, not that
        // onServiceConnected has already run; the counters reset right away.
        if (bindRemoteService()) {
            activityLaunched = false;
            retryCount = 0;
        } else if (retryCount < 3) {
            bindWithRetry();
        } else {
            activityLaunched = false;
            retryCount = 0;
            if (listener != null) {
                listener.onResult(3);
            }
        }
    }

    private boolean bindRemoteService() {
        Intent serviceIntent = new Intent(Base64CipherKt.decode(new byte[]{}, 110));
        serviceIntent.setPackage(Base64CipherKt.decode(new byte[]{}, 168));
        serviceIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 18),
                Base64CipherKt.decode(new byte[]{}, 122)));
        // BIND_AUTO_CREATE makes the system create the service if it is not running; the same
        // serviceConnection is reused for every attempt.
        return context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        try {
            // unbindService throws IllegalArgumentException when this connection is not
            // registered, for example if no bind succeeded; that case is only logged.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            LOG.w(StringDecoder.decode(new byte[]{}, 110), String.valueOf(e));
        }
        executeService = null;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    public void sendCommand(BaseCommand command) {
        String logs = Base64CipherKt.decode(new byte[]{}, 92) + command;
        LOG.i(Base64CipherKt.decode(new byte[]{}, 66), logs);
        // The command is not sent here: it waits in pendingCommand until onServiceConnected sends
        // it on the reconnection branch.
        this.pendingCommand = command;
        bindWithRetry();
    }

    public void registerClientMode(int mode) {
        try {
            this.mode = mode;
            // If the service is not bound, executeService is null and the resulting exception is
            // caught and logged, but mode has already been updated by then.
            executeService.registerClient(clientCallback, context.getPackageName(), key, mode, CALLINGPID_3RDAPP);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 210) + e);
        }
    }
}
