/*
 * Defines the binder contract for five calls and the two sides that carry them between processes.
 * Stub.asInterface turns an IBinder into the interface: the local object when it is in the same
 * process, otherwise a Proxy. The Proxy writes the interface token and each argument into a Parcel
 * and sends it under that method's transaction code. Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation and writes the reply. Both sides must keep
 * the codes and argument order in step.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The service app's command service as the game binds it. */
public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String key, int mode, int callingPid) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int callingPid) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    /**
     * Extended by the service side, whose subclass supplies the five methods; this class turns
     * incoming transactions into calls to them.
     */
    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, so renumbering them breaks
         * any peer built with different numbers.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            // A binder from another process, or one whose local object is not this interface, is
            // wrapped so its calls are marshalled.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_registerCallBack:
                    // enforceInterface throws when the parcel's token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the Proxy's write order exactly: package name, account and pay
                    // callbacks, orientation, then the single-pay callback.
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                            IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerClient:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(),
                            data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerProcessDeath:
                    data.enforceInterface(DESCRIPTOR);
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doCommand:
                    data.enforceInterface(DESCRIPTOR);
                    doCommand(data.readInt(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_checkApkAbility:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false, which the Proxy
                    // reads back as non-zero.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles the framework's own transactions
                    // such as interface queries.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each method opens a parcel with begin, writes its arguments in the order onTransact
         * reads them, and passes the parcel to transact.
         */
        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static IBinder binderOf(IInterface iface) {
                // Lets a null callback be sent as a null binder rather than failing on asBinder.
                return iface == null ? null : iface.asBinder();
            }

            private Parcel transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call wait for the reply, and readException rethrows any
                    // exception the service wrote into it.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the reply is freed here because the caller never receives it; on
                    // success the caller must recycle it.
                    reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is recycled on every path, so callers must not touch data
                    // after this call.
                    data.recycle();
                }
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                // Every request starts with the descriptor token that onTransact checks.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack,
                    IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack)
                    throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeStrongBinder(binderOf(accountCallBack));
                data.writeStrongBinder(binderOf(payCallBack));
                data.writeInt(orientation);
                data.writeStrongBinder(binderOf(singlePayCallBack));
                // Void calls free the reply at once, since transact has already surfaced any
                // remote exception.
                transact(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, String key, int mode, int callingPid)
                    throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(binderOf(client));
                data.writeString(packageName);
                data.writeString(key);
                data.writeInt(mode);
                data.writeInt(callingPid);
                transact(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                transact(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(int commandKey, String jsonArg, String packageName, int callingPid)
                    throws RemoteException {
                Parcel data = begin();
                data.writeInt(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(callingPid);
                transact(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeString(ability);
                data.writeString(extra);
                Parcel reply = transact(TRANSACTION_checkApkAbility, data);
                try {
                    // The finally block frees the reply even if reading the result throws.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
