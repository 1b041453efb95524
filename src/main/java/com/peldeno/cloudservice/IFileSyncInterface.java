/*
 * Carries the cloud service's project file requests across processes over Binder: listing a folder
 * page, uploading, downloading, checking whether a name exists, and cancelling by tag.
 * Stub.asInterface returns the local implementation in the same process, or else a Proxy that
 * marshals into Parcels. Stub.onTransact unmarshals on the service side and calls the
 * implementation. The four data calls all begin with token and mobile and end with a listener
 * binder through which results arrive. dispose carries only its tag and takes no listener.
 */
package com.peldeno.cloudservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the cloud service app's project file calls; each answers through its
 * listener, and dispose cancels the requests of a tag ("user-request").
 */
public interface IFileSyncInterface extends IInterface {
    public void getDataList(String token, String mobile, int parentId, int page, int pageSize, IResponseListener listener) throws RemoteException;
    public void upload(String token, String mobile, int parentId, String projectDirectory, String projectName, boolean isSyncToServer, String fileId, long etag, IResponseListener listener) throws RemoteException;
    public void download(String token, String mobile, String fileId, String fileMd5, String projectDirectory, IResponseListener listener) throws RemoteException;
    public void checkFileExist(String token, String mobile, int parentId, String fileName, IResponseListener listener) throws RemoteException;
    /**
     * With no listener, a caller learns of a failed dispose only from what the transaction throws.
     */
    public void dispose(String tag) throws RemoteException;

    public static abstract class Stub extends Binder implements IFileSyncInterface {
        private static final String DESCRIPTOR = "com.peldeno.cloudservice.IFileSyncInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFileSyncInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFileSyncInterface) {
                return (IFileSyncInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside getDataList through dispose go to Binder's default handling. Inside
            // the range the default branch serves dispose, so the constants must stay consecutive.
            if (code < TRANSACTION_getDataList || code > TRANSACTION_dispose) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a Parcel that was not opened with this descriptor by throwing
            // SecurityException before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getDataList:
                    // Token and mobile come first, as Proxy.start writes them, then parentId, page
                    // and pageSize, then the listener that send appends.
                    this.getDataList(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), listener(data));
                    break;
                case TRANSACTION_upload:
                    // The boolean travels as an int, written as 1 or 0, and any nonzero value
                    // reads as true. etag is read with readLong to match writeLong. Reordering
                    // these reads without also reordering the Proxy's writes shifts every later
                    // field.
                    this.upload(data.readString(), data.readString(), data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readString(), data.readLong(), listener(data));
                    break;
                case TRANSACTION_download:
                    this.download(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), listener(data));
                    break;
                case TRANSACTION_checkFileExist:
                    this.checkFileExist(data.readString(), data.readString(), data.readInt(), data.readString(), listener(data));
                    break;
                default:
                    // dispose's Parcel holds just the tag after the descriptor, with no token,
                    // mobile or listener.
                    this.dispose(data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        /**
         * A null binder gives a null listener, because asInterface returns null for it, so
         * implementations can receive a call without a listener.
         */
        private static IResponseListener listener(Parcel data) {
            return IResponseListener.Stub.asInterface(data.readStrongBinder());
        }

        private static class Proxy implements IFileSyncInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public void getDataList(String token, String mobile, int parentId, int page, int pageSize, IResponseListener listener) throws RemoteException {
                Parcel _data = start(token, mobile);
                _data.writeInt(parentId);
                _data.writeInt(page);
                _data.writeInt(pageSize);
                send(TRANSACTION_getDataList, _data, listener);
            }

            public void upload(String token, String mobile, int parentId, String projectDirectory, String projectName, boolean isSyncToServer, String fileId, long etag, IResponseListener listener) throws RemoteException {
                Parcel _data = start(token, mobile);
                _data.writeInt(parentId);
                _data.writeString(projectDirectory);
                _data.writeString(projectName);
                _data.writeInt(isSyncToServer ? 1 : 0);
                _data.writeString(fileId);
                _data.writeLong(etag);
                send(TRANSACTION_upload, _data, listener);
            }

            public void download(String token, String mobile, String fileId, String fileMd5, String projectDirectory, IResponseListener listener) throws RemoteException {
                Parcel _data = start(token, mobile);
                _data.writeString(fileId);
                _data.writeString(fileMd5);
                _data.writeString(projectDirectory);
                send(TRANSACTION_download, _data, listener);
            }

            public void checkFileExist(String token, String mobile, int parentId, String fileName, IResponseListener listener) throws RemoteException {
                Parcel _data = start(token, mobile);
                _data.writeInt(parentId);
                _data.writeString(fileName);
                send(TRANSACTION_checkFileExist, _data, listener);
            }

            /**
             * Built without start and send because it has neither the token and mobile prefix nor
             * a listener binder. It still waits for the reply and rethrows a remote exception.
             */
            public void dispose(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(tag);
                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(TRANSACTION_dispose, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The four data calls open their Parcel here, so token and mobile are the first two
             * fields after the descriptor.
             */
            private Parcel start(String token, String mobile) {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(token);
                _data.writeString(mobile);
                return _data;
            }

            /**
             * Writes the listener last, sends a blocking transaction and recycles both parcels in
             * finally, so the caller's Parcel is spent once this returns.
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
         * The codes are consecutive, and onTransact's upper bound is dispose. A new call goes
         * after it, with the bound moved to match.
         */
        static final int TRANSACTION_getDataList = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_upload = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_download = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_checkFileExist = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_dispose = (IBinder.FIRST_CALL_TRANSACTION + 4);
    }
}
