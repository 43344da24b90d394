/*
 * Holds the app's channel string in a process-wide singleton. It loads the string from
 * AccountStore or reads it asynchronously, then asks a server for its status before handing it to
 * registered callbacks on the main thread. init must run first, because refresh and the callbacks
 * rely on the stored context. onReadResult receives reads from both ChannelReader2 and
 * NetChannelReader, saves the value, reports it, and starts a status request if callbacks are
 * waiting. Status results update channelStatus, and notifyCallbacks delivers one result to every
 * pending callback and then empties the list.
 */
package com.vivo.unionsdk.channel;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientRuntime;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述： 渠道信息管理类
 */
public class ChannelInfoManager implements ChannelInfoCallback {

    private Context context;
    private String channelInfo;
    /**
     * readCompleted gates onReadResult so that only the first result after init or refresh is
     * taken; requesting stops overlapping network reads.
     */
    private AtomicBoolean readCompleted = new AtomicBoolean(false);
    private AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Value 0 means unknown or unexpected, 1 means the server returned status 1 (also persisted),
     * and 2 means the server returned status 0.
     */
    private int channelStatus = 0; // 渠道状态，初始为0
    // 等待回调的结果
    private String pendingResult = null;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Vector gives synchronized add and get, because callers add callbacks while the main thread
     * drains them.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * 初始化 渠道号
     * @param context
     */
    public void init (Context context){
        // Keeping the application context avoids holding an Activity in this long-lived singleton.
        this.context = context.getApplicationContext();

        channelInfo = AccountStore.getInstance(this.context).getChannelInfo();
        // With no stored channel, the read finishes later in onReadResult; with one stored,
        // reading is marked done and the saved status is restored.
        if (TextUtils.isEmpty(channelInfo)) {
            ChannelReader2.readChannelAsync(this.context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 50));
            readCompleted.set(true);
            channelStatus = AccountStore.getInstance(this.context).getChannelStatus();
        }
    }

    /**
     * 主动拉取渠道号
     */
    public void refresh() {

        // Does nothing if a channel is already known, if init has not run, or if a network read is
        // already in flight.
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }

        if (context == null) {
            return;
        }
        if (requesting.get()) {
            return ;
        }

        // Clearing readCompleted lets the coming onReadResult store its value instead of
        // discarding it.
        readCompleted.set(false);
        requesting.set(true);

        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    /**
     * 注册回调
     * @param callback
     */
    public void registerCallback(ChannelInfoCallback callback) {

        callbacks.add(callback);
        // If reading is done, status 1 notifies at once and any other status triggers a new status
        // request; otherwise the callback waits for onReadResult. With status 1 the posted task
        // substitutes channelInfo for the value passed here.
        if (readCompleted.get()) {
            if (channelStatus == 1) {
                notifyCallbacks(pendingResult);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d( Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 27));
        }
    }

    /**
     * 请求新的渠道信息
     */
    private void requestChannelInfo() {

        // With no channel, callbacks receive an empty string, because notifyCallbacks maps null to
        // "".
        if (TextUtils.isEmpty(channelInfo)) {
            notifyCallbacks(null);
            return ;
        }
        DataRequest.fetchData(context.getPackageName(), channelInfo, new ResultCallback() {
            @Override
            public void onChannelResult(int channelStatus, String result) {
                // Server status 1 becomes 1 and is saved, 0 becomes 2 in memory only, and any
                // other code resets the field to 0 and is reported, so -1 is sent as "-1".
                switch (channelStatus) {
                    case 1:
                        ChannelInfoManager.this.channelStatus = 1;
                        AccountStore.getInstance(context).setChannelStatus(1);
                        break;
                    case 0:
                        ChannelInfoManager.this.channelStatus = 2;
                        break;
                    default:
                        ChannelInfoManager.this.channelStatus = 0;
                        PayReporter.reportEvent(context, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 182),
                                new String[]{String.valueOf(channelStatus)});
                        break;
                }
                notifyCallbacks(result);
            }
        });
    }


    /**
     * 渠道读取结果
     *
     * @param result 读取到的渠道信息
     */
    @Override
    public void onReadResult(String result) {
        requesting.set(false);
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 143), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 146) + callbacks.size());
        // A result arriving after reading has already completed is logged and dropped, though
        // requesting has already been cleared above.
        if (readCompleted.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 229));
            return ;
        }
        readCompleted.set(true);
        channelInfo = result;
        // The value, which may be null or empty, is saved and reported before any status request,
        // so requestChannelInfo sees it.
        AccountStore.getInstance(context).saveChannelInfo(result);
        reportChannelInfo();
        // 有回调时请求渠道号状态
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    /**
     * Loading the holder class creates the single instance on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private void reportChannelInfo() {
        // Sends the channel to the server only when it is non-empty and ClientRuntime is not
        // ready.
        if (!TextUtils.isEmpty(channelInfo) && ! ClientRuntime.getInstance().isReady()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(channelInfo);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendChannelInfoCommand);
            String channelReportKey = StringDecoder.decode(new byte[]{}, 123);
            LOG.d(StringDecoder.decode(new byte[]{}, 150), channelReportKey + channelInfo);
        }
    }

    public interface ResultCallback {

        /**
         * 获取结果
         * @param channelStatus 结果标识
         * @param result 结果内容
         */
        void onChannelResult(int channelStatus, String result);
    }

    private void notifyCallbacks(final String result) {
        // With no callbacks the result is discarded rather than kept for later registrations.
        if (callbacks.size() == 0) {
            return ;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String callbackResult = null == result ? "" : result;
                // channelStatus is read when the task runs, not when it was posted.
                if (channelStatus == 1) {
                    callbackResult = channelInfo;
                }


                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(callbackResult);
                }
                // Clearing after the loop means each callback fires once; because size is
                // rechecked on each pass, callbacks added before the loop ends are called too.
                callbacks.clear();
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 85), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 87) + callbackResult);
            }
        });
    }
}
