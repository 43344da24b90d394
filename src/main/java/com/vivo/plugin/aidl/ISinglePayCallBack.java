/*
 * Binder glue for a single pay result. The Proxy serialises a transaction number, a success flag,
 * an error message and two date strings. Stub.onTransact reads them back in the same order and
 * calls payResult on the receiving object. asInterface hands out the object itself in-process and
 * a Proxy across processes.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Single-pay results from an older service app. */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String errorMsg, String date1, String date2) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        /**
         * The only method, so it takes the first user transaction code.
         */
        static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null rather than a Proxy, so callers must check the result.
         */
        public static ISinglePayCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISinglePayCallBack) {
                return (ISinglePayCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_payResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross the Binder as an int: the Proxy writes 1 or 0, and any
                    // nonzero value is read as true. The reading order must match the Proxy's
                    // writes.
                    payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Tells the calling Proxy that the method returned normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISinglePayCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String no, boolean success, String errorMsg, String date1, String date2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(no);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(errorMsg);
                    data.writeString(date1);
                    data.writeString(date2);
                    // Synchronous transact (flag 0): readException surfaces a remote exception
                    // here, and the finally block returns both parcels to the pool.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void payResult(String transNo, boolean success, String errorMsg, String date1, String date2) throws RemoteException {
                call(TRANSACTION_payResult, transNo, success, errorMsg, date1, date2);
            }
        }
    }
}
