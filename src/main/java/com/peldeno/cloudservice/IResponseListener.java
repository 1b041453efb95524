/*
 * Carries answers from the cloud service back to the app over Binder, the reverse direction of the
 * request interfaces. The app implements Stub and passes it with a request; the service reads the
 * binder and gets a Proxy to the same object. onNext and onError each carry one JSON string, and
 * onComplete carries nothing. Each call is a synchronous transaction, so the sender waits until
 * the receiving method returns.
 */
package com.peldeno.cloudservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the cloud service app's answers: results come as JSON text.
 */
public interface IResponseListener extends IInterface {
    public void onNext(String json) throws RemoteException;
    public void onError(String json) throws RemoteException;
    public void onComplete() throws RemoteException;

    public static abstract class Stub extends Binder implements IResponseListener {
        private static final String DESCRIPTOR = "com.peldeno.cloudservice.IResponseListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResponseListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IResponseListener) {
                return (IResponseListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unlike the request Stubs, each code is matched on its own. Any unknown code,
            // including ones above onComplete, goes to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onNext:
                    // Every branch checks the descriptor before reading and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    this.onNext(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResponseListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public void onNext(String json) throws RemoteException {
                call(TRANSACTION_onNext, json);
            }

            public void onError(String json) throws RemoteException {
                call(TRANSACTION_onError, json);
            }

            public void onComplete() throws RemoteException {
                call(TRANSACTION_onComplete, null);
            }

            /**
             * Shared by all three calls. The descriptor goes first and the JSON text follows only
             * for onNext and onError. Both parcels are recycled even when transact or
             * readException throws.
             */
            private void call(int code, String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // onComplete's Parcel ends after the descriptor, which matches the onTransact
                    // branch that reads no string.
                    if (code != TRANSACTION_onComplete) {
                        _data.writeString(json);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The sender's Proxy and the receiver's Stub must use the same numbers, so these cannot be
         * changed on one side alone.
         */
        static final int TRANSACTION_onNext = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
