/*
 * Defines a one-call binder contract that returns an OAID string, with a service-side stub and a
 * client-side proxy. A caller hands an IBinder to asInterface and gets either the in-process
 * implementation or a proxy around the binder. The proxy's getOAID sends transaction code 1 with
 * an interface token. The stub answers that code by writing an exception marker and then the
 * string, which is the order the proxy reads them back in. A static default implementation on the
 * proxy class can answer when the remote side does not handle the call.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidIdService extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class OaidIdStub extends Binder implements OaidIdService {
        // The service side: answers the proxy's calls by their codes.
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is answered here; any other code goes to Binder's own handling, which
            // covers the framework's reserved transactions.
            if (code == 1) {
                reply.writeNoException();
                reply.writeString(getOAID());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static OaidIdService getDefaultImpl() {
            return OaidIdProxy.sDefaultImpl;
        }

        public static OaidIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null match means the binder was created in this process, so it can be cast and
            // called directly with no parceling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 86));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OaidIdService)) {
                return new OaidIdProxy(iBinder);
            }
            return (OaidIdService) queryLocalInterface;
        }

        public static class OaidIdProxy implements OaidIdService {
            public static OaidIdService sDefaultImpl;
            private IBinder remote;

            public OaidIdProxy(IBinder iBinder) {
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
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 88));
                    // transact returns false when the remote did not handle the code. Only in that
                    // case, and only if a default implementation is set, does the call go to that
                    // default; otherwise the reply is read below.
                    if (!this.remote.transact(1, data, reply, 0) && OaidIdService.OaidIdStub.getDefaultImpl() != null) {
                        return OaidIdStub.getDefaultImpl().getOAID();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
