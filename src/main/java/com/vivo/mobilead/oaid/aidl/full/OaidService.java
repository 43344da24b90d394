/*
 * Defines a binder contract for reading an OAID string and checking support, with a serving stub
 * and a sending proxy. The codes are the reverse of the basic support contract: isSupport uses
 * code 1 and getOAID uses code 3, and the stub and proxy in this file agree on that. asInterface
 * returns the local implementation when the binder exposes one of this type, and otherwise a
 * proxy. Each proxy call writes an interface token, transacts, and reads an exception marker and
 * then the value. It falls back to a static default implementation only when the remote leaves the
 * code unhandled.
 */
package com.vivo.mobilead.oaid.aidl.full;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements OaidService {
        // The service side: answers the proxy's calls by their codes.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 means the support check here, not the OAID lookup, so a caller built for the
            // basic contracts would get an int where it expects a string.
            if (code == 1) {
                reply.writeNoException();
                reply.writeInt(isSupport() ? 1 : 0);
                return true;
            }
            if (code == 3) {
                reply.writeNoException();
                reply.writeString(getOAID());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static OaidService getDefaultImpl() {
            return OaidServiceProxy.sDefaultImpl;
        }

        public static OaidService asInterface(IBinder iBinder) {
            // A null binder yields null instead of a proxy, so callers must check the result
            // before calling it.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 103));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidService)) {
                return new OaidServiceProxy(iBinder);
            }
            return (OaidService) queryLocalInterface;
        }

        public static class OaidServiceProxy implements OaidService {
            /**
             * Static fallback shared across proxies and returned by getDefaultImpl; it is reached
             * only after an unhandled transaction.
             */
            public static OaidService sDefaultImpl;
            private IBinder remote;

            public OaidServiceProxy(IBinder iBinder) {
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
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 135));
                    // Code 3 pairs with the stub's string branch, so the reply is read as an
                    // exception marker followed by a string.
                    if (!this.remote.transact(3, data, reply, 0) && OaidService.OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels are recycled in reverse order of obtaining, on normal return, on
                    // fallback return and on a thrown exception alike.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{109, 2, 111, 65, 32, 83, 38, 85, 123, 22, 101, 4, 42, 121, 12, 124, 12, 96, 5, 104, 13, 99, 23, 118, 4, 125, 57, 112, 52, 26, 83, 23, 126, 26, 91, 50, 86, 58, 115, 29, 105, 12, 126, 24, 121, 26, 127}, 14));
                    // Code 1 pairs with the stub's int branch. If transact returns false and no
                    // default is set, execution still reads the reply below.
                    if (!this.remote.transact(1, data, reply, 0) && OaidService.OaidServiceStub.getDefaultImpl() != null) {
                        return OaidServiceStub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // Any nonzero int counts as supported. The stub writes only 1 or 0, so for
                    // example 1 gives true.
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
