/*
 * Reads the channel value stored in the running app's own installed APK and reports it to a
 * ChannelInfoCallback from a worker thread. readChannelAsync wraps the context, its package name
 * and the callback in a ChannelReadTask. The task finds the APK path, asks ChannelReaderUtil for
 * the format mode, reads the channel with the matching reader, and passes on the channel string,
 * or an empty string when the read fails.
 */
package com.vivo.unionsdk.channel;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader2 {

    /**
     * Returns at once; the result reaches the callback later, on the worker thread rather than the
     * caller's thread.
     */
    public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {

        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;


        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nobody to report to, so the APK is not read at all.
            if (callback == null) {
                return;
            }
            try {
                // sourceDir is the path of the installed base APK; an unknown package name throws
                // and ends in the catch block below.
                File file = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);

                int mode = ChannelReaderUtil.getMode(file, packageName);

                // This general read is the result kept for any mode other than 1 or 2.
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);
                // mode 1 and 2 select the V1 or V2 channel reader
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(file, packageName);
                }
                // An invalid read becomes an empty result only while the SDK initializer is
                // enabled; otherwise the else branch passes on whatever getChannel returns.
                if (!channalInfo.isRight() && SdkInitializer.getInstance().isEnabled()) {
                    if (channalInfo.mException != null) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 195),
                                StringDecoder.decode(new byte[]{}, 113), channalInfo.mException);
                    } else {
                        LOG.i(StringDecoder.decode(new byte[]{}, 173),
                                StringDecoder.decode(new byte[]{}, 128));
                    }
                    callback.onReadResult("");
                } else {
                    String readUtilChannel = channalInfo.getChannel();
                    LOG.i(StringDecoder.decode(new byte[]{}, 210),
                            StringDecoder.decode(new byte[]{}, 121) + readUtilChannel);
                    callback.onReadResult(readUtilChannel);
                }
            } catch (Exception e) {
                // Any exception, such as a missing package or an unreadable file, also yields an
                // empty string, so the caller gets a result instead of an error.
                LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 7),
                        StringDecoder.decode(new byte[]{}, 205), e);
                callback.onReadResult("");
            }

        }
    }


}
