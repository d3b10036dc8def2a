/*
 * Defines a Binder interface for controlling a volume boost service across processes, with twelve
 * void operations. The nested Stub is the service side: a subclass implements the operations, and
 * onTransact decodes each incoming call by its numeric code and runs the matching method. Proxy is
 * the client side: each method packs its arguments into a Parcel, sends it with the same code and
 * waits for the reply. asInterface picks between the two, returning the local object in the same
 * process or a Proxy around a remote binder, so callers use one type either way. Both sides must
 * agree on the descriptor string, the code of each operation and the order of arguments.
 */
package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBoostVolumeService extends IInterface {
	 public abstract class Stub extends Binder implements IBoostVolumeService {
		/**
		 * Registers this object under the descriptor so that queryLocalInterface on this binder
		 * returns it, which is what lets asInterface skip the Proxy within the same process.
		 */
		public Stub() {
			attachInterface(Stub.this, "com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
		}

		public static IBoostVolumeService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A non-null result means the binder lives in this process and already implements the
			// interface, so calls go straight to it without any marshalling.
			IInterface iin = binder.queryLocalInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
			if (iin != null && iin instanceof IBoostVolumeService) {
				return (IBoostVolumeService) iin;
			}
			// Any other binder is wrapped in a Proxy without its descriptor being checked here.
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, 
				int flags) throws RemoteException {
			// Answers the framework's descriptor query before the switch, so this code never
			// reaches the operation handlers.
			if (code == IBinder.INTERFACE_TRANSACTION) {
				reply.writeString("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
				return true;
			}
			switch (code) {
				case 1:
					// Each case first checks the interface token the Proxy wrote, rejecting a
					// parcel meant for another interface before any argument is read.
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					startBoost();
					// writeNoException marks the reply as successful; the Proxy's readException
					// reads this marker, and it would rethrow a recorded exception in its place.
					reply.writeNoException();
					return true;
				case 2:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					stopBoost();
					reply.writeNoException();
					return true;
				case 3:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					pauseBoost();
					reply.writeNoException();
					return true;
				case 4:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					setBoostLevel(data.readInt());
					reply.writeNoException();
					return true;
				case 5:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					setVolumeLevel(data.readInt());
					reply.writeNoException();
					return true;
				case 6:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					resetBoost();
					reply.writeNoException();
					return true;
				case 7:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					// Reads the boolean first and then the level, the same order configureBoost in
					// Proxy writes them; a boolean travels as an int, and any non-zero value means
					// true.
					configureBoost(data.readInt() != 0, data.readInt());
					reply.writeNoException();
					return true;
				case 8:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					restoreVolume();
					reply.writeNoException();
					return true;
				case 9:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					setBoostEnabled(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 10:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					setMuted(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 11:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					releaseBoost();
					reply.writeNoException();
					return true;
				case 12:
					data.enforceInterface("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					refreshState();
					reply.writeNoException();
					return true;
			}
			// Codes outside 1 to 12 go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Forwards each call to the remote binder. Its methods are declared in a different order
		 * from their codes, so the code literal in each transact call, not the method's position,
		 * ties it to a handler.
		 */
		static final class Proxy implements IBoostVolumeService {
			private IBinder remote;

			Proxy(IBinder binder) {
				remote = binder;
			}

			public final IBinder asBinder() {
				return remote;
			}

			public final void startBoost() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					// Flags 0 makes the call synchronous: transact returns only after the service
					// has handled it and filled the reply.
					remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					// Both parcels go back to the pool in finally, so they are recycled even when
					// transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			public final void setBoostLevel(int level) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					data.writeInt(level);
					remote.transact(4, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void setBoostEnabled(boolean enabled) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					// true is sent as 1 and false as 0, which the Stub turns back into a boolean
					// by testing for non-zero.
					data.writeInt(enabled ? 1 : 0);
					remote.transact(9, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void configureBoost(boolean enabled, int level) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					data.writeInt(enabled ? 1 : 0);
					data.writeInt(level);
					remote.transact(7, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void stopBoost() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(2, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void setVolumeLevel(int level) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					data.writeInt(level);
					remote.transact(5, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void setMuted(boolean muted) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					data.writeInt(muted ? 1 : 0);
					remote.transact(10, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void pauseBoost() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(3, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void resetBoost() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(6, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void restoreVolume() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(8, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void releaseBoost() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(11, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public final void refreshState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.valrorio.tool.increase.volume.IBoostVolumeServiceAIDL");
					remote.transact(12, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	 }

	/**
	 * Operations a Stub subclass must implement; each may throw RemoteException when reached
	 * through a Proxy and the remote call fails.
	 */
	void configureBoost(boolean enabled, int level) throws RemoteException;

	void pauseBoost() throws RemoteException;

	void refreshState() throws RemoteException;

	void releaseBoost() throws RemoteException;

	void resetBoost() throws RemoteException;

	void restoreVolume() throws RemoteException;

	void setBoostEnabled(boolean enabled) throws RemoteException;

	void setBoostLevel(int level) throws RemoteException;

	void setMuted(boolean muted) throws RemoteException;

	void setVolumeLevel(int level) throws RemoteException;

	void startBoost() throws RemoteException;

	void stopBoost() throws RemoteException;
}
