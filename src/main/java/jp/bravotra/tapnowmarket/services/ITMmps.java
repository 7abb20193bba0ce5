/*
 * Defines a one-call Binder interface that sends a Bundle to another process and gets a Bundle
 * back, following the Android stub/proxy pattern. A caller turns an IBinder into an ITMmps with
 * Stub.asInterface. That returns the local object when it lives in the same process, or else a
 * Proxy. The Proxy writes the interface token, a presence flag and the Bundle into a Parcel and
 * sends transaction code 1. On the serving side, Stub.onTransact checks the token, rebuilds the
 * Bundle, calls request and replies in the same flag-then-Bundle layout, so both sides must keep
 * that layout and the descriptor string in step.
 */
package jp.bravotra.tapnowmarket.services;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITMmps extends IInterface {
    /**
     * A null argument or a null result crosses the process boundary as a 0 flag and arrives as
     * null on the other side.
     */
    Bundle request(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ITMmps {
		/**
		 * Proxy sends the literal 1 and onTransact matches the literal 1 rather than this
		 * constant, so all three must change together.
		 */
		static final int TRANSACTION_request = 1;
        private static final String DESCRIPTOR = "jp.bravotra.tapnowmarket.services.ITMmps";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when caller and stub share a process.
            this.attachInterface(this, "jp.bravotra.tapnowmarket.services.ITMmps");
        }

        public static ITMmps asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface("jp.bravotra.tapnowmarket.services.ITMmps");
                // A local match is returned as is, so calls skip parceling; any other binder is
                // wrapped in a new Proxy on each call.
                return (ITMmps)(iInterface != null && iInterface instanceof ITMmps?(ITMmps)iInterface:new Stub.Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                {
                    // Throws a SecurityException when the token the caller wrote does not match
                    // this descriptor, before any payload is read.
                    data.enforceInterface("jp.bravotra.tapnowmarket.services.ITMmps");
                    Bundle result;
                    // A 0 flag means the caller sent null; any other value means a parceled Bundle
                    // follows.
                    if(data.readInt() != 0) {
                        result = (Bundle)Bundle.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }

                    Bundle result1 = this.request(result);
                    // Writes the no-exception header that Proxy.readException reads before the
                    // payload.
                    reply.writeNoException();
                    if(result1 != null) {
                        reply.writeInt(1);
                        // Flag 1 marks the Bundle as being written as a return value.
                        result1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // INTERFACE_TRANSACTION
                case 1598968902:
                {
                    reply.writeString("jp.bravotra.tapnowmarket.services.ITMmps");
                    return true;
                }
                default:
                {
                    // Codes other than 1 and the descriptor query go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements ITMmps {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "jp.bravotra.tapnowmarket.services.ITMmps";
            }

            @Override
            public Bundle request(Bundle bundle) throws RemoteException {
                Bundle result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("jp.bravotra.tapnowmarket.services.ITMmps");
                    if(bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes this a blocking two-way call that waits for the reply parcel.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote in place of the
                    // no-exception header.
                    _reply.readException();
                    if(_reply.readInt() != 0) {
                        result = (Bundle)Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        result = null;
                    }
                } finally {
                    // Both parcels return to the pool even when transact or readException throws,
                    // so neither may be used after this block.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }
}
