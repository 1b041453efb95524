/*
 * Defines the calls a client makes on the instrument service and how each one crosses Binder. The
 * service extends Stub, and a client wraps the service's IBinder with Stub.asInterface, getting
 * the service object itself in the same process and a Proxy otherwise. Each Proxy method writes
 * the interface token and its arguments, sends them under a fixed transaction code and blocks for
 * the reply. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * method and writes an exception marker before any result. Both ends must agree on codes, argument
 * order and types, since the parcel carries no field names.
 */
package com.garnovex.totalStationServer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the instrument service: measurement, station and back-sight data, and the
 * GNSS link shared with the service. Written in the same form as TotalStationConnectAIDL.
 */
public interface TotalStationAIDL extends IInterface {
    /**
     * Sends nType and then strPar; the boolean result travels back as an int, 1 for true and 0 for
     * false, and Proxy turns any nonzero value into true.
     */
    public boolean startTotalStationServer(int nType, String strPar) throws RemoteException;
    /**
     * Neither this nor setDistanceAndCoordinate carries arguments or a result; only the interface
     * token crosses, but the caller still blocks until the service method returns.
     */
    public void setAngle() throws RemoteException;
    public void setDistanceAndCoordinate() throws RemoteException;
    /**
     * This and the other getters send only the token. Across processes an array result is rebuilt
     * from the reply, so the caller gets its own copy; in the same process the caller gets the
     * very array the service method returns.
     */
    public double[] getStationPoint() throws RemoteException;
    public double[] getBackSight() throws RemoteException;
    public double getTargetHeight() throws RemoteException;
    public double getAzimuth() throws RemoteException;
    public double[] getDistanceAndCoordinate() throws RemoteException;
    public double[] getAngle() throws RemoteException;
    /**
     * Across processes the service receives a copy of dPoint, so later changes by the caller do
     * not reach it, and a null array arrives as null; in the same process the service gets dPoint
     * itself.
     */
    public void setBackSight(double[] dPoint) throws RemoteException;
    public void setStationPoint(double[] dPoint) throws RemoteException;
    /**
     * These three setters each send a single double and return nothing.
     */
    public void setAzimuth(double azimuth) throws RemoteException;
    public void setTargetHeight(double targetHeight) throws RemoteException;
    public void setDeviceHeight(double deviceHeight) throws RemoteException;
    /**
     * Passes the service's int back unchanged; neither side of this contract interprets the value.
     */
    public int currentSurveryStatus() throws RemoteException;
    /**
     * Sends iChange and then currentPtNo; the Stub reads them in that order, so swapping the
     * writes would misread both.
     */
    public void setID_Change(int iChange, String currentPtNo) throws RemoteException;
    public void setReadySurvery(int iReady) throws RemoteException;
    /**
     * The listener travels as its binder. The service gets the listener object itself in the same
     * process, a new CallbackListener Proxy otherwise, and null if null was passed.
     */
    public void registerCallback(CallbackListener listener) throws RemoteException;
    /**
     * Because every crossing wraps the binder in a new Proxy, the object received here is not the
     * one received at registerCallback; match listeners by asBinder() rather than by object
     * identity.
     */
    public void unRegisterCallback(CallbackListener listener) throws RemoteException;
    /**
     * Across processes the string is read from the reply, so a null from the service arrives as
     * null.
     */
    public String getSN() throws RemoteException;
    /**
     * The flag is sent as 1 or 0 and read back as true for any nonzero int.
     */
    public void onGnssConnectStatus(boolean bConnected) throws RemoteException;
    /**
     * Sends data and then len as separate fields; nothing in this contract checks len against
     * data.length.
     */
    public void onGetGnssData(byte[] data, int len) throws RemoteException;

    /**
     * Base class for the service: attachInterface registers this object under DESCRIPTOR, so
     * queryLocalInterface can find it and same-process callers skip marshalling entirely.
     */
    public static abstract class Stub extends Binder implements TotalStationAIDL {
        /**
         * DESCRIPTOR is the token every parcel starts with and the key under which the Stub
         * registers itself; changing it on one side only makes every enforceInterface call fail.
         */
        private static final String DESCRIPTOR = "com.garnovex.totalStationServer.TotalStationAIDL";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local TotalStationAIDL when the binder belongs to
         * this process and is registered under DESCRIPTOR; otherwise it returns a new Proxy on
         * each call.
         */
        public static TotalStationAIDL asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof TotalStationAIDL))) {
                return ((TotalStationAIDL) iin);
            }
            return new Proxy(obj);
        }

        /**
         * Being a Binder, the Stub is its own IBinder, unlike Proxy, which returns the remote one.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the code Proxy used. Each case first calls enforceInterface, which
            // throws if the token is not DESCRIPTOR, then reads arguments in the order they were
            // written.
            switch (code) {
            // Answers the standard descriptor query by writing DESCRIPTOR.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_startTotalStationServer: {
                data.enforceInterface(DESCRIPTOR);
                int _arg_nType = data.readInt();
                // strPar is read after nType, the order in which Proxy writes them.
                String _arg_strPar = data.readString();
                boolean _result = this.startTotalStationServer(_arg_nType, _arg_strPar);
                reply.writeNoException();
                // Encodes the boolean as 1 or 0; for example, a true result writes 1, and Proxy
                // reads 0 != 1 as true.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_setAngle: {
                data.enforceInterface(DESCRIPTOR);
                // No arguments follow the token, and the reply holds only the exception marker.
                this.setAngle();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDistanceAndCoordinate: {
                data.enforceInterface(DESCRIPTOR);
                this.setDistanceAndCoordinate();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getStationPoint: {
                data.enforceInterface(DESCRIPTOR);
                double[] _result = this.getStationPoint();
                // Proxy reads the exception marker before the result, so writing the result first
                // would make it parse the wrong field.
                reply.writeNoException();
                reply.writeDoubleArray(_result);
                return true;
            }
            case TRANSACTION_getBackSight: {
                data.enforceInterface(DESCRIPTOR);
                double[] _result = this.getBackSight();
                reply.writeNoException();
                reply.writeDoubleArray(_result);
                return true;
            }
            case TRANSACTION_getTargetHeight: {
                data.enforceInterface(DESCRIPTOR);
                // A single double goes back after the exception marker.
                double _result = this.getTargetHeight();
                reply.writeNoException();
                reply.writeDouble(_result);
                return true;
            }
            case TRANSACTION_getAzimuth: {
                data.enforceInterface(DESCRIPTOR);
                double _result = this.getAzimuth();
                reply.writeNoException();
                reply.writeDouble(_result);
                return true;
            }
            case TRANSACTION_getDistanceAndCoordinate: {
                data.enforceInterface(DESCRIPTOR);
                double[] _result = this.getDistanceAndCoordinate();
                reply.writeNoException();
                reply.writeDoubleArray(_result);
                return true;
            }
            case TRANSACTION_getAngle: {
                data.enforceInterface(DESCRIPTOR);
                double[] _result = this.getAngle();
                reply.writeNoException();
                reply.writeDoubleArray(_result);
                return true;
            }
            case TRANSACTION_setBackSight: {
                data.enforceInterface(DESCRIPTOR);
                // createDoubleArray rebuilds the array, or gives null if Proxy wrote a null one.
                double[] _arg_dPoint = data.createDoubleArray();
                this.setBackSight(_arg_dPoint);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setStationPoint: {
                data.enforceInterface(DESCRIPTOR);
                // Same wire form as setBackSight: a length-prefixed double array, or null.
                double[] _arg_dPoint = data.createDoubleArray();
                this.setStationPoint(_arg_dPoint);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAzimuth: {
                data.enforceInterface(DESCRIPTOR);
                double _arg_azimuth = data.readDouble();
                this.setAzimuth(_arg_azimuth);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setTargetHeight: {
                data.enforceInterface(DESCRIPTOR);
                double _arg_targetHeight = data.readDouble();
                this.setTargetHeight(_arg_targetHeight);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDeviceHeight: {
                data.enforceInterface(DESCRIPTOR);
                double _arg_deviceHeight = data.readDouble();
                this.setDeviceHeight(_arg_deviceHeight);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_currentSurveryStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.currentSurveryStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setID_Change: {
                data.enforceInterface(DESCRIPTOR);
                int _arg_iChange = data.readInt();
                // The string is read after the int, matching Proxy's write order; a null string
                // arrives as null.
                String _arg_currentPtNo = data.readString();
                this.setID_Change(_arg_iChange, _arg_currentPtNo);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setReadySurvery: {
                data.enforceInterface(DESCRIPTOR);
                int _arg_iReady = data.readInt();
                this.setReadySurvery(_arg_iReady);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                // Turns the received binder back into a listener; a null binder gives a null
                // listener, which is passed to registerCallback as is.
                CallbackListener _arg_listener = CallbackListener.Stub.asInterface(data.readStrongBinder());
                this.registerCallback(_arg_listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unRegisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                // When the listener lives in another process, this is a fresh Proxy, not the one
                // built at registration.
                CallbackListener _arg_listener = CallbackListener.Stub.asInterface(data.readStrongBinder());
                this.unRegisterCallback(_arg_listener);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getSN: {
                data.enforceInterface(DESCRIPTOR);
                // writeString accepts null, so a null result comes back as null on the Proxy side.
                String _result = this.getSN();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_onGnssConnectStatus: {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int counts as true; Proxy only ever sends 1 or 0.
                boolean _arg_bConnected = (0 != data.readInt());
                this.onGnssConnectStatus(_arg_bConnected);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onGetGnssData: {
                data.enforceInterface(DESCRIPTOR);
                // createByteArray gives null if Proxy sent a null array.
                byte[] _arg_data = data.createByteArray();
                // len is read after the array, in Proxy's write order.
                int _arg_len = data.readInt();
                this.onGetGnssData(_arg_data, _arg_len);
                reply.writeNoException();
                return true;
            }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a service in another process. Each method obtains two parcels, writes
         * the token and arguments, transacts with flags 0 so the call blocks until the reply,
         * reads the exception marker and then the result, and recycles both parcels in finally
         * even if transact throws.
         */
        private static class Proxy implements TotalStationAIDL {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the service's binder, not this wrapper.
                return mRemote;
            }

            public boolean startTotalStationServer(int nType, String strPar) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nType);
                    _data.writeString(strPar);
                    mRemote.transact(Stub.TRANSACTION_startTotalStationServer, _data, _reply, 0);
                    // readException rethrows here an exception the service reported, so the result
                    // is read only when the call succeeded.
                    _reply.readException();
                    // Decodes the int written by the Stub: 1 becomes true and 0 becomes false.
                    _result = (0 != _reply.readInt());
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only if the try block finished, so _result is always assigned here.
                return _result;
            }

            public void setAngle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so the thread waits for the service's
                    // setAngle to finish before returning.
                    mRemote.transact(Stub.TRANSACTION_setAngle, _data, _reply, 0);
                    // Even with no result, readException is still needed to surface an exception
                    // the service reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setDistanceAndCoordinate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // As with setAngle, nothing but the token is sent.
                    mRemote.transact(Stub.TRANSACTION_setDistanceAndCoordinate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public double[] getStationPoint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStationPoint, _data, _reply, 0);
                    _reply.readException();
                    // The reply array is copied into a new Java array owned by the caller.
                    _result = _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public double[] getBackSight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBackSight, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public double getTargetHeight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTargetHeight, _data, _reply, 0);
                    _reply.readException();
                    // readDouble takes the double that the Stub wrote after the exception marker.
                    _result = _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public double getAzimuth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAzimuth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public double[] getDistanceAndCoordinate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDistanceAndCoordinate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public double[] getAngle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                double[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAngle, _data, _reply, 0);
                    _reply.readException();
                    // Same decoding as getStationPoint: a new array, or null if the service
                    // returned null.
                    _result = _reply.createDoubleArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void setBackSight(double[] dPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null dPoint is written as a null array, and the Stub reads it back as
                    // null.
                    _data.writeDoubleArray(dPoint);
                    mRemote.transact(Stub.TRANSACTION_setBackSight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setStationPoint(double[] dPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDoubleArray(dPoint);
                    mRemote.transact(Stub.TRANSACTION_setStationPoint, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setAzimuth(double azimuth) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The double follows the token directly, where the Stub's readDouble expects
                    // it.
                    _data.writeDouble(azimuth);
                    mRemote.transact(Stub.TRANSACTION_setAzimuth, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setTargetHeight(double targetHeight) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeDouble(targetHeight);
                    mRemote.transact(Stub.TRANSACTION_setTargetHeight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setDeviceHeight(double deviceHeight) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Each of the three double setters writes exactly one double, which the
                    // matching Stub case reads with readDouble.
                    _data.writeDouble(deviceHeight);
                    mRemote.transact(Stub.TRANSACTION_setDeviceHeight, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int currentSurveryStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_currentSurveryStatus, _data, _reply, 0);
                    _reply.readException();
                    // The int is returned as the service produced it.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void setID_Change(int iChange, String currentPtNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(iChange);
                    // currentPtNo goes after iChange; a null string is sent and received as null.
                    _data.writeString(currentPtNo);
                    mRemote.transact(Stub.TRANSACTION_setID_Change, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setReadySurvery(int iReady) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // iReady is sent as a plain int, and no range is enforced here.
                    _data.writeInt(iReady);
                    mRemote.transact(Stub.TRANSACTION_setReadySurvery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerCallback(CallbackListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's binder so the service can call back into this process;
                    // a null listener is sent as a null binder.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unRegisterCallback(CallbackListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the same binder that registerCallback sends for this listener, so a
                    // binder comparison on the service side can pair the two calls.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getSN() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSN, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null if the service sent null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void onGnssConnectStatus(boolean bConnected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the flag as 1 or 0 for the Stub's nonzero test.
                    _data.writeInt(((bConnected) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_onGnssConnectStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onGetGnssData(byte[] data, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole array is sent regardless of len, which travels as its own int
                    // after it.
                    _data.writeByteArray(data);
                    // len follows the array, the order in which the Stub reads them.
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_onGetGnssData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are positions counted from FIRST_CALL_TRANSACTION; for example, getSN is
         * FIRST_CALL_TRANSACTION + 19. Proxy and Stub in both processes must use the same
         * numbering, so inserting or reordering an entry shifts every later code.
         */
        static final int TRANSACTION_startTotalStationServer = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setAngle = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setDistanceAndCoordinate = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getStationPoint = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBackSight = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getTargetHeight = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getAzimuth = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getDistanceAndCoordinate = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getAngle = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setBackSight = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setStationPoint = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setAzimuth = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setTargetHeight = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setDeviceHeight = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_currentSurveryStatus = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setID_Change = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setReadySurvery = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_unRegisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getSN = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_onGnssConnectStatus = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_onGetGnssData = (IBinder.FIRST_CALL_TRANSACTION + 21);
    }
}
