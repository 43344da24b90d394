/*
 * Defines a binder contract that returns an OAID string and reports whether OAID is supported,
 * with a stub for the service side and a proxy for callers. asInterface takes the binder received
 * from a service connection. It returns the local object if the binder exposes one of this type,
 * and otherwise wraps the binder in a proxy that parcels each call. The codes are 1 for getOaid
 * and 2 for isOaidSupported. For each call the proxy sends a token and the stub writes an
 * exception marker and then the result. A static default implementation can answer calls the
 * remote leaves unhandled.
 */
package com.vivo.mobilead.oaid.aidl.query;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidQueryService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isOaidSupported() throws RemoteException;

    public static abstract class OaidQueryStub extends Binder implements OaidQueryService {
        // The service side: answers the proxy's calls by their codes.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 and 2 are the only ones served; every other code, including the framework's
            // interface query, goes to Binder's handler.
            if (code == 1) {
                reply.writeNoException();
                reply.writeString(getOaid());
                return true;
            }
            if (code == 2) {
                reply.writeNoException();
                // The boolean is sent as 1 or 0 because Parcel has no plain boolean write paired
                // with the int read the proxy uses.
                reply.writeInt(isOaidSupported() ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static OaidQueryService getDefaultImpl() {
            return OaidQueryProxy.sDefaultImpl;
        }

        public static OaidQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor passed here selects which local interface is returned. Only an object
            // that is also an OaidQueryService is used directly; anything else is wrapped.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 35));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidQueryService)) {
                return new OaidQueryProxy(iBinder);
            }
            return (OaidQueryService) queryLocalInterface;
        }

        public static class OaidQueryProxy implements OaidQueryService {
            /**
             * Static and public, so one default serves every proxy of this type. It is used only
             * when transact returns false.
             */
            public static OaidQueryService sDefaultImpl;
            private IBinder remote;

            public OaidQueryProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 200));
                    // When the remote handles code 1, the default is skipped even if it is set,
                    // and the string comes from the reply.
                    if (!this.remote.transact(1, data, reply, 0) && OaidQueryService.OaidQueryStub.getDefaultImpl() != null) {
                        return OaidQueryStub.getDefaultImpl().getOaid();
                    }
                    // An exception the service recorded is rethrown here before the string is
                    // read; after writeNoException the string is read normally.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isOaidSupported() throws RemoteException {
                // Starts false so that a zero reply, or a reply whose int is 0, returns false. For
                // example, a reply of 1 sets it to true.
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64CipherKt.decodeAndDecrypt(new byte[]{105, 117, 87, 73, 112, 116, 79, 56, 50, 76, 72, 67, 55, 73, 80, 122, 108, 118, 105, 99, 43, 89, 47, 109, 104, 101, 68, 79, 114, 56, 97, 105, 122, 117, 67, 118, 51, 55, 114, 85, 107, 80, 87, 68, 54, 111, 110, 115, 112, 99, 71, 107, 121, 114, 55, 88, 115, 100, 105, 57, 122, 53, 122, 53, 105, 47, 50, 85, 57, 53, 73, 61, 10}, 233));
                    // Code 2 must match the stub's support branch; a mismatch would make the reply
                    // hold a string or nothing at all.
                    if (!this.remote.transact(2, data, reply, 0) && OaidQueryService.OaidQueryStub.getDefaultImpl() != null) {
                        return OaidQueryStub.getDefaultImpl().isOaidSupported();
                    }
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
