/*
 * Defines a binder contract with two calls, an OAID string lookup and a support check, with a stub
 * that serves them and a proxy that sends them. asInterface returns the in-process object when the
 * binder's local interface implements this type, and otherwise wraps the binder in a proxy. Each
 * proxy method obtains two parcels, writes an interface token, and sends a fixed code: 1 for
 * getOAID and 3 for isSupport. It then reads an exception marker followed by the result.
 * onTransact writes the same two items in the same order for those codes, so the numbers on both
 * sides have to stay in step.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidSupportService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class OaidSupportStub extends Binder implements OaidSupportService {
        // The service side: answers the proxy's calls by their codes.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                reply.writeNoException();
                reply.writeString(getOAID());
                return true;
            }
            // The support check travels under code 3, matching the code the proxy's isSupport
            // sends; changing one side alone would route the call to Binder's default handling.
            if (code == 3) {
                reply.writeNoException();
                // A boolean goes over the wire as an int, 1 or 0. The proxy treats any nonzero
                // value as true.
                reply.writeInt(isSupport() ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static OaidSupportService getDefaultImpl() {
            return OaidSupportProxy.sDefaultImpl;
        }

        public static OaidSupportService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // If the lookup returns null or an object of another type, the binder is treated as
            // remote and every call goes through a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 20));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidSupportService)) {
                return new OaidSupportProxy(iBinder);
            }
            return (OaidSupportService) queryLocalInterface;
        }

        public static class OaidSupportProxy implements OaidSupportService {
            /**
             * Shared by all proxies of this type and read through getDefaultImpl; it is consulted
             * only when a transaction is not handled by the remote.
             */
            public static OaidSupportService sDefaultImpl;
            private IBinder remote;

            public OaidSupportProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 187));
                    // The default implementation answers only when transact returns false and a
                    // default is set; a remote that handled the call always wins.
                    if (!this.remote.transact(1, data, reply, 0) && OaidSupportService.OaidSupportStub.getDefaultImpl() != null) {
                        return OaidSupportStub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                // The result starts false, so it stays false unless the reply holds a nonzero int.
                // For example, a reply of 0 gives false and a reply of 1 gives true.
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64CipherKt.decodeAndDecrypt(new byte[]{122, 75, 80, 79, 52, 74, 114, 118, 104, 113, 106, 77, 113, 100, 43, 50, 49, 98, 68, 90, 118, 99, 54, 114, 50, 97, 47, 71, 112, 99, 68, 117, 112, 43, 79, 71, 56, 74, 110, 54, 110, 47, 97, 83, 50, 55, 88, 66, 112, 78, 97, 119, 48, 98, 76, 88, 10}, 175));
                    if (!this.remote.transact(3, data, reply, 0) && OaidSupportService.OaidSupportStub.getDefaultImpl() != null) {
                        return OaidSupportStub.getDefaultImpl().isSupport();
                    }
                    // This rethrows any exception the service wrote before the result. It has to
                    // run before readInt so that the marker is not read as the boolean.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                    return supported;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
