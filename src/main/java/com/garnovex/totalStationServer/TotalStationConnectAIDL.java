/*
 * Two-call Binder interface, connectTotalStation and diconnectTotalStation, each returning a
 * boolean. A service subclasses Stub and implements both methods, and a client turns the service's
 * IBinder into this interface with Stub.asInterface. Across processes each call goes through
 * Proxy, which writes a request Parcel, and Stub.onTransact decodes it by transaction code and
 * writes the result back.
 */
package com.garnovex.totalStationServer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TotalStationConnectAIDL extends IInterface {
	public boolean connectTotalStation() throws RemoteException;
	public boolean diconnectTotalStation() throws RemoteException;
	public static abstract class Stub extends Binder implements TotalStationConnectAIDL{
		/**
		 * Proxy writes this token into every request and enforceInterface checks it, so both sides
		 * must use the same string.
		 */
		private static final String DESCRIPTOR = "com.garnovex.totalStationServer.TotalStationConnectAIDL";

		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.garnovex.totalStationServer.TotalStationConnectAIDL interface,
		 * generating a proxy if needed.
		 */
		public static TotalStationConnectAIDL asInterface(IBinder obj)
		{
			if ((obj == null)) {
				return null;
			}
			// When the binder lives in this process, queryLocalInterface returns the Stub itself
			// and calls skip parceling; otherwise a Proxy wraps the remote binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof TotalStationConnectAIDL))) {
				return ((TotalStationConnectAIDL) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the framework's descriptor query with the interface name.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_connectTotalStation: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.connectTotalStation();
				reply.writeNoException();
				// The boolean travels as an int, 1 or 0, and Proxy reads any nonzero value as
				// true.
				reply.writeInt(((result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_diconnectTotalStation: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.diconnectTotalStation();
				reply.writeNoException();
				reply.writeInt(((result) ? (1) : (0)));
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		// Proxy
		private static class Proxy implements TotalStationConnectAIDL {
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			public boolean connectTotalStation() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes a synchronous call, so transact blocks until the service has
					// filled _reply.
					mRemote.transact(Stub.TRANSACTION_connectTotalStation, _data, _reply, 0);
					// Rethrows any exception the service reported before the result is read.
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					// The pooled parcels are returned in finally even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean diconnectTotalStation() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_diconnectTotalStation, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Each code pairs a method with its onTransact case, so client and service must agree on
		 * both offsets.
		 */
		static final int TRANSACTION_connectTotalStation = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_diconnectTotalStation = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}
}
