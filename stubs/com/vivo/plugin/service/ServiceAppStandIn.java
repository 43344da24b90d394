// Stand-in for the vivo service app's command service (reached over AIDL by the game SDK). The
// service app, its account server and its pay server are not rebuilt: this binder answers every
// request the way a device with no signed-in account answers it. Its check page lets each flow go
// on; sign-in ends without an account, every order and agreement sign ends unpaid, the exit page
// closes unconfirmed, a named call answers with no data, the real-name query finds no account, and
// no ability is offered. It keeps the commands it was sent so that a caller can see
// what reached it.
package com.vivo.plugin.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.ApiResultCallback;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommunityResultCallback;
import com.vivo.unionsdk.cmd.ExitResultCallback;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.LoginCancelCallback;
import com.vivo.unionsdk.cmd.OrderResultCallback;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RealNameInfoCallback;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.ResumeStateCallback;
import com.vivo.unionsdk.cmd.SignResultCallback;
import com.vivo.unionsdk.cmd.VibrateStatusResultCallback;
import com.vivo.unionsdk.cmd.VivoUnionCommand;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAppStandIn extends ExecuteServiceAIDL.Stub {
    /** Status code of an order that was not paid. */
    public static final String STATUS_UNPAID = "-1";
    /** Jump types that open a pay page (pay, pay with option, withhold, recharge, old pay). */
    private static final List<Integer> PAY_JUMPS = Arrays.asList(3, 13, 27, 39, 40, 45);
    /** Jump type of the account page. */
    private static final int ACCOUNT_JUMP = 2;
    /** Jump type of the page that checks the service app before a pay or account flow. */
    private static final int CHECK_JUMP = 25;
    /** Jump type of the page that signs a withholding agreement. */
    private static final int SIGN_JUMP = 49;
    /** Jump type of the exit page. */
    private static final int EXIT_JUMP = 31;

    private final Map<String, IClient> clients = new HashMap<>();
    private final Map<String, IAccountCallBack> accountCallbacks = new HashMap<>();
    private final Map<String, IPayAndRechargeCallBack> payCallbacks = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) {
        accountCallbacks.put(packageName, accountCallBack);
        payCallbacks.put(packageName, payCallBack);
    }

    @Override
    public void registerClient(IClient client, String packageName, String key, int mode, int callingPid) {
        clients.put(packageName, client);
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public void doCommand(int commandKey, String jsonArg, String packageName, int callingPid) throws RemoteException {
        received.add(commandKey + ":" + jsonArg);
        JSONObject args = parse(jsonArg);
        if (commandKey == ClientLoginCommand.KEY) {
            loginCancelled(packageName);
        } else if (commandKey == JumpCommand.KEY) {
            int jumpType = args.optInt("jumpType", -1);
            if (jumpType == CHECK_JUMP) {
                reply(packageName, ResumeStateCallback.KEY, object("needCallback", "false", "end", "false"));
            } else if (jumpType == ACCOUNT_JUMP) {
                loginCancelled(packageName);
            } else if (PAY_JUMPS.contains(jumpType)) {
                unpaid(packageName, args);
            } else if (jumpType == SIGN_JUMP) {
                reply(packageName, SignResultCallback.KEY, object("code", STATUS_UNPAID,
                        "cpAgreementNo", args.optString("cpAgreementNo", "")));
            } else if (jumpType == EXIT_JUMP) {
                reply(packageName, ExitResultCallback.KEY, object("confirm", "false", "caller", args.optString("caller", "")));
            }
        } else if (commandKey == GetRealNameInfoCommand.KEY) {
            reply(packageName, RealNameInfoCallback.KEY, object("realName", "false", "age", "-1"));
        } else if (commandKey == QueryVibrateEnableStatusCommand.KEY) {
            reply(packageName, VibrateStatusResultCallback.KEY, object("status", "2"));
        } else if (commandKey == RequestCommunityCommand.KEY) {
            reply(packageName, CommunityResultCallback.KEY, object("success", "false"));
        } else if (commandKey == VivoUnionCommand.KEY) {
            reply(packageName, ApiResultCallback.KEY, object("apiName", args.optString("apiName", "")));
        }
    }

    @Override
    public boolean checkApkAbility(String packageName, String ability, String extra) {
        return false;
    }

    /** The commands received so far, each as "key:json". */
    public List<String> getReceivedCommands() {
        return new ArrayList<>(received);
    }

    private void loginCancelled(String packageName) throws RemoteException {
        IClient client = clients.get(packageName);
        if (client != null) {
            client.doCommandCallback(LoginCancelCallback.KEY, object("position", "login"));
        } else if (accountCallbacks.get(packageName) != null) {
            accountCallbacks.get(packageName).loginCancel();
        }
    }

    // The service app numbers the order; it echoes the game's trans number, else its order number.
    private void unpaid(String packageName, JSONObject order) throws RemoteException {
        String transNo = order.optString("transNo", "");
        if (transNo.isEmpty()) {
            transNo = order.optString("cpOrderNumber", "");
        }
        IClient client = clients.get(packageName);
        if (client != null) {
            client.doCommandCallback(OrderResultCallback.KEY, object("transNo", transNo,
                    "cpOrderNumber", order.optString("cpOrderNumber", ""), "statusCode", STATUS_UNPAID));
        } else if (payCallbacks.get(packageName) != null) {
            payCallbacks.get(packageName).payResult(transNo, false, STATUS_UNPAID, null, null);
        }
    }

    private void reply(String packageName, int key, String json) throws RemoteException {
        IClient client = clients.get(packageName);
        if (client != null) {
            client.doCommandCallback(key, json);
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String object(String... keyValues) {
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                obj.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj.toString();
    }
}
