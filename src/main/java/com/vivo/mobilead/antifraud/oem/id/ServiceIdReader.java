/*
 * Obtains a device id over Binder: readId binds to a service named by an encoded action and
 * component, waits for the connection callback to pass the IBinder through a one-slot queue, then
 * sends one transaction and reads the id string from the reply. A failed bind or any thrown error
 * returns an empty string.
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

public final class ServiceIdReader extends DeviceIdProvider {

    /**
     * Capacity one: onServiceConnected puts the binder here and readId takes it, handing the
     * object from the callback thread to the caller.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 84));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 236), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115)));
        // When bindService returns false all Binder work is skipped and the id stays empty.
        boolean bindService = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bindService) {
            try {
                // Waits until the service connection delivers the binder
                IBinder iBinder = binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first so the remote side can check the descriptor
                    // before reading the request.
                    obtain.writeInterfaceToken(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 152));
                    // Transaction code 3 answers with the id string
                    iBinder.transact(3, obtain, reply, 0);
                    // Rethrows any error the service wrote into the reply, which lands in the
                    // catch and leaves the id empty.
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable th) {
                }
                obtain.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return id;
    }
}
