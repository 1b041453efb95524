/*
 * Defines a single callback that the instrument service can invoke on a client, along with its
 * Binder wire form. A client extends Stub, implements onCallback and hands that object's binder to
 * the service. The service wraps the binder with asInterface and calls onCallback through a Proxy,
 * which writes the token, the byte array and len in that order for Stub.onTransact to read back.
 */
package com.garnovex.totalStationServer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the instrument service calls with a message: the first len bytes of data are
 * the text.
 */
public interface CallbackListener extends IInterface {
    public void onCallback(byte[] data, int len) throws RemoteException;

    public static abstract class Stub extends Binder implements CallbackListener {
        private static final String DESCRIPTOR = "com.garnovex.totalStationServer.CallbackListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local listener when it lives in this process; in
         * every other case it returns a new Proxy.
         */
        public static CallbackListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CallbackListener))) {
                return ((CallbackListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onCallback: {
                // Throws unless the parcel starts with DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg_data = data.createByteArray();
                // len is read after the array, matching the order in which Proxy writes them.
                int _arg_len = data.readInt();
                this.onCallback(_arg_data, _arg_len);
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallbackListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public void onCallback(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(len);
                    // Flags 0 makes the service's thread wait until the client's onCallback
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Stub and Proxy both use this code; onCallback is the first and only method, hence the
         * offset 0.
         */
        static final int TRANSACTION_onCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
