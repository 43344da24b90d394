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
        boolean bindService = context.bindService(intent, connection, 1);
        if (bindService) {
            try {
                IBinder take = binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[] {}, 218));
                    take.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    result = obtain2.readString();
                } catch (Throwable unused) {
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                    context.unbindService(connection);
                }
            } catch (Exception unused2) {
            }
        }
        return result;
    }
}
