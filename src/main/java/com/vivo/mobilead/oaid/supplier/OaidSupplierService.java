/*
 * Client-side Binder access to a remote service with a support check and a string query.
 * asInterface hands back a same-process OaidSupplierService directly or wraps the binder in an
 * OaidSupplierProxy. Each proxy method writes an interface token, sends a synchronous transaction
 * (code 2 for isSupported, code 1 for getOaid) and reads the reply. If the remote side does not
 * handle a code, the call goes to the static sDefaultImpl, shared by all proxies. The proxy itself
 * holds only the wrapped binder.
 */
package com.vivo.mobilead.oaid.supplier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public interface OaidSupplierService extends IInterface {

    boolean isSupported() throws RemoteException;

    String getOaid() throws RemoteException;

    public abstract static class OaidSupplierStub extends Binder implements OaidSupplierService {

        public static OaidSupplierService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when the descriptor matches a local
                // registration, so a mismatch wraps even a same-process binder.
                IInterface iin = obj.queryLocalInterface(StringDecryptKt.decrypt2(new byte[] { },30));
                return (iin != null && iin instanceof OaidSupplierService?(OaidSupplierService)iin:new OaidSupplierProxy(obj));
            }
        }

        public static class OaidSupplierProxy implements OaidSupplierService {

            private IBinder mRemote;
            /**
             * Static, so one fallback serves every proxy of this class; getDefaultImpl reads it,
             * and it remains null until assigned.
             */
            public static OaidSupplierService sDefaultImpl;

            public OaidSupplierProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public boolean isSupported() throws RemoteException {

                // Code 2 selects isSupported on the remote side, and getOaid uses 1. These numbers
                // must follow the remote service's order.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {
                        103, 8, 101, 75, 62, 81, 53, 92, 47, 1, 110, 30, 123, 21, 113, 20, 98, 11, 104, 13, 35, 66, 43, 79,
                        35, 13, 66, 50, 87, 57, 125, 24, 110, 7, 100, 1, 72, 44, 73, 39, 83, 58, 92,
                        53, 80, 34, 113, 20, 102, 16, 121, 26, 127
                    }, 4));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0) || OaidSupplierStub.getDefaultImpl() == null;
                    // Delegation happens only when transact returned false and sDefaultImpl is
                    // non-null. With no default set, the code reads the reply regardless.
                    if(!_status) {
                        result = OaidSupplierStub.getDefaultImpl().isSupported();
                        return result;
                    }

                    _reply.readException();
                    // An int of 0 becomes false, and any other value, for example 1, becomes true.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getOaid() throws RemoteException {

                // Each call takes two parcels from the pool and returns them in finally, even
                // after the early return or an exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, 29));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0) || OaidSupplierStub.getDefaultImpl() == null;
                    if(!_status) {
                        result = OaidSupplierStub.getDefaultImpl().getOaid();
                        return result;
                    }

                    // Rethrows an exception written by the remote side before the string is read;
                    // the reply must be consumed in that order.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    // The reply is recycled before the data parcel, and neither may be used after
                    // this point.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }

        public static OaidSupplierService getDefaultImpl() {
            return OaidSupplierProxy.sDefaultImpl;
        }

    }


}
