/*
 * The Binder channel over which the service app calls back into the game. doCommandCallback
 * carries an int command id and a string of parameters. The Proxy writes them in that order, and
 * Stub.onTransact reads them back the same way before dispatching to the game's implementation.
 * asInterface picks the local object or a Proxy depending on where the binder lives.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The game's side of the command channel: the service app sends its commands back through it. */
public interface IClient extends IInterface {
    void doCommandCallback(int commandId, String params) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
        static final int TRANSACTION_doCommandCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder is in this process, so calls go straight
            // to the object without Parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IClient) {
                return (IClient) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_doCommandCallback) {
                // Rejects parcels that do not start with this descriptor. The int is read before
                // the string because the Proxy writes them in that order.
                data.enforceInterface(DESCRIPTOR);
                doCommandCallback(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void doCommandCallback(int commandId, String params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(commandId);
                    data.writeString(params);
                    // Flag 0 makes this a blocking call. readException turns an error written by
                    // the remote side into an exception here, and the finally block recycles both
                    // parcels either way.
                    remote.transact(TRANSACTION_doCommandCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
