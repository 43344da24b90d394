/*
 * Binder plumbing for three account callbacks. A caller gets an IAccountCallBack from asInterface:
 * the object itself when the binder is in this process, otherwise a Proxy. The Proxy packs the
 * arguments into a Parcel under a fixed transaction code. On the receiving side Stub.onTransact
 * unpacks them in the same order and calls the concrete implementation. Both ends must agree on
 * the codes and on the argument order.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Account results from an older service app (the callback-registration protocol). */
public interface IAccountCallBack extends IInterface {
    void loginResult(String userName, String accessToken, String openId) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        /**
         * Codes follow method order, starting at FIRST_CALL_TRANSACTION. Both ends must use the
         * same numbering, or a call lands on the wrong method.
         */
        static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a Proxy over the remote binder.
         */
        public static IAccountCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountCallBack) {
                return (IAccountCallBack) local;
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
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order the Proxy wrote them: user name, access token,
                    // open id.
                    loginResult(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_loginCancel:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    break;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Marks a normal return, so the caller's readException finds no error.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Common marshalling for every method: the descriptor token, then each string in
             * order, so loginCancel and updateCancel send only the token. Flag 0 waits for the
             * reply, and readException rethrows a remote failure. Both parcels are recycled even
             * if transact throws.
             */
            private void call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loginResult(String userName, String accessToken, String openId) throws RemoteException {
                call(TRANSACTION_loginResult, userName, accessToken, openId);
            }

            @Override
            public void loginCancel() throws RemoteException {
                call(TRANSACTION_loginCancel);
            }

            @Override
            public void updateCancel() throws RemoteException {
                call(TRANSACTION_updateCancel);
            }
        }
    }
}
