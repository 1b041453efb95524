/*
 * Carries four account requests across processes over Binder. A caller turns the service's IBinder
 * into this type with Stub.asInterface, which returns the local object in the same process and a
 * Proxy otherwise. The Proxy writes the interface token, the arguments in order and finally the
 * listener binder into a Parcel, then sends one transaction. The service's Stub.onTransact reads
 * them back in the same order and calls the method it implements. Results never come back in the
 * reply; they arrive only through the IResponseListener passed with each call.
 */
package com.peldeno.cloudservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the cloud service app's account calls; each answers through its listener.
 */
public interface IAccountInterface extends IInterface {
    public void verifyCode(String mobile, IResponseListener listener) throws RemoteException;
    public void register(String mobile, String password, String verifyCode, int type, IResponseListener listener) throws RemoteException;
    public void checkToken(String token, String mobile, IResponseListener listener) throws RemoteException;
    public void login(String mobile, String password, IResponseListener listener) throws RemoteException;

    /**
     * On the service side a subclass implements the four methods, and attachInterface makes
     * queryLocalInterface return that object to in-process callers.
     */
    public static abstract class Stub extends Binder implements IAccountInterface {
        private static final String DESCRIPTOR = "com.peldeno.cloudservice.IAccountInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAccountInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself comes back, so calls go straight to it without
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAccountInterface) {
                return (IAccountInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and is answered before any interface
            // token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the four call codes go to Binder's default handling. Inside that range
            // the switch treats whatever is left after the first three codes as login.
            if (code < TRANSACTION_verifyCode || code > TRANSACTION_login) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the Parcel does not begin with this descriptor, which
            // Proxy.start writes.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_verifyCode:
                    // The reads must follow Proxy.verifyCode's writes: the mobile first, then the
                    // listener binder that send appends last.
                    this.verifyCode(data.readString(), IResponseListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_register:
                    // The order matches Proxy.register: mobile, password, verify code, type, then
                    // the listener. Changing either side alone shifts every later field.
                    this.register(data.readString(), data.readString(), data.readString(), data.readInt(), IResponseListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_checkToken:
                    this.checkToken(data.readString(), data.readString(), IResponseListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    this.login(data.readString(), data.readString(), IResponseListener.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAccountInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public void verifyCode(String mobile, IResponseListener listener) throws RemoteException {
                Parcel _data = start();
                _data.writeString(mobile);
                send(TRANSACTION_verifyCode, _data, listener);
            }

            public void register(String mobile, String password, String verifyCode, int type, IResponseListener listener) throws RemoteException {
                Parcel _data = start();
                _data.writeString(mobile);
                _data.writeString(password);
                _data.writeString(verifyCode);
                _data.writeInt(type);
                send(TRANSACTION_register, _data, listener);
            }

            public void checkToken(String token, String mobile, IResponseListener listener) throws RemoteException {
                Parcel _data = start();
                _data.writeString(token);
                _data.writeString(mobile);
                send(TRANSACTION_checkToken, _data, listener);
            }

            public void login(String mobile, String password, IResponseListener listener) throws RemoteException {
                Parcel _data = start();
                _data.writeString(mobile);
                _data.writeString(password);
                send(TRANSACTION_login, _data, listener);
            }

            private Parcel start() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Appends the listener binder, or null, after the call's own arguments and sends
             * synchronously with flags 0. It rethrows any exception the remote side wrote, and it
             * recycles both parcels even on failure, so neither may be used after this returns.
             */
            private void send(int code, Parcel _data, IResponseListener listener) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact's range check
         * relies on login being the highest. A new call needs the next number and a moved bound.
         */
        static final int TRANSACTION_verifyCode = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_checkToken = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
