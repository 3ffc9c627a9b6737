/*
 * Binder interface with three calls: notify a data change, send a request and register a callback.
 * DataServiceStub is the receiving side; it unpacks each transaction in the same field order the
 * nested proxy writes it, then calls the matching method. asInterface returns the local object
 * when the binder is in this process, otherwise a proxy. The proxy packs the arguments into a
 * Parcel and transacts with flag 1, IBinder.FLAG_ONEWAY, so calls return without waiting for the
 * remote side.
 */
package com.tencent.datasync;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDataService extends IInterface {
    void notifyDataChanged(byte what, String msg, DataChangeEvent event) throws RemoteException;
    void sendRequest(int what, String msg, int arg, Parcelable parcel) throws RemoteException; 
    void registerCallback(final IDataService cb) throws RemoteException;

    abstract class DataServiceStub extends Binder implements IDataService {
        
        /**
         * Written as the interface token by the proxy and checked by enforceInterface on receipt,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.datasync.IDataService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; the proxy and the stub must share this
         * mapping.
         */
        static final int TRANSACTION_notifyDataChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendRequest = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public DataServiceStub() {
            // Registers this object under the descriptor so queryLocalInterface finds it within
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDataService interface, generating a
         * proxy if needed.
         */
        public static IDataService asInterface(IBinder obj) {
            if ((obj == null)) return null;
            // A binder from this process returns the object itself, so no marshalling takes place.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDataService))) return ((IDataService)iin);
            return new DataServiceProxy(obj);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers with the descriptor so callers can ask which interface this binder
                // implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyDataChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0;
                    _arg0 = data.readByte();
                    String _arg1;
                    _arg1 = data.readString();
                    DataChangeEvent _arg2;
                    // The proxy writes 1 before a present event and 0 for null, so this int
                    // decides whether event fields follow.
                    if ((0 != data.readInt())) {
                        _arg2 = (DataChangeEvent) (DataChangeEvent.CREATOR).createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.notifyDataChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    Parcelable _arg3;
                    if (data.readInt() != 0) {
                        // The Parcelable is read with this class's loader, which must be able to
                        // load the parcelled class.
                        _arg3 = data.readParcelable(getClass().getClassLoader());
                    } else {
                        _arg3 = null;
                    }
                    sendRequest(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IDataService _arg0;
                    // Wraps the caller's binder so the callback can be invoked either directly or
                    // through a new proxy.
                    _arg0 = DataServiceStub.asInterface(data.readStrongBinder());
                    // No reply is written here; the proxy sends this call with a null reply
                    // parcel.
                    registerCallback(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        
        /**
         * Client-side implementation that marshals each call into pooled Parcels and sends it
         * through the remote binder.
         */
        private static class DataServiceProxy implements IDataService {
            private IBinder remote;

            DataServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyDataChanged(byte what, String msg, DataChangeEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order must mirror the stub's reads: token, byte, string, presence
                    // int, then the event.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(what);
                    _data.writeString(msg);
                    if ((event != null)) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(DataServiceStub.TRANSACTION_notifyDataChanged, _data, _reply, 1);
                    _reply.readException();
                } finally {
                    // Parcels come from a pool through obtain and are returned with recycle even
                    // if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendRequest(int what, String msg, int flags, Parcelable data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeString(msg);
                    _data.writeInt(flags);
                    if ((data != null)) {
                        _data.writeInt(1);
                        _data.writeParcelable(data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(DataServiceStub.TRANSACTION_sendRequest, _data, _reply, 1);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(final IDataService cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    remote.transact(DataServiceStub.TRANSACTION_registerCallback, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
    
}
