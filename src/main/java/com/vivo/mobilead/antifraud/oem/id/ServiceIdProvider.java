/*
 * Gets an identifier by binding to a named service and making one Binder call. The
 * ServiceConnection passes the connected binder to getDeviceId through a one-slot queue.
 * getDeviceId waits for it, sends a transaction with an interface token, reads the string reply
 * and unbinds. Any failure yields an empty string.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdProvider extends DeviceIdProvider {
    /**
     * Capacity one carries a single binder from the connection callback to the waiting caller; put
     * blocks while an earlier binder is still waiting.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context   context;
    private       ServiceConnection connection;

    public ServiceIdProvider(Context context) {
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    binderQueue.put(iBinder);
                } catch (InterruptedException unused) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        String result = "";
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(new byte[] {}, 172), StringDecoder.decode(new byte[] {}, 113));
        intent.setAction(StringDecoder.decode(new byte[] {}, 244));
        String packageName = context.getPackageName();
        intent.putExtra(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 224), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it isn't already
        // running.
        boolean bindService = context.bindService(intent, connection, 1);
        if (bindService) {
            try {
                // Waits without limit for onServiceConnected. That callback arrives on the main
                // thread, so this method must be called from another thread.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, 218));
                    // Flags 0 make the call synchronous; readException rethrows any remote
                    // exception before the string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable unused) {
                } finally {
                    data.recycle();
                    reply.recycle();
                    // Unbinding here releases the connection whether the transaction succeeds or
                    // throws.
                    context.unbindService(connection);
                }
            } catch (Exception unused2) {
            }
        }
        return result;
    }
}
