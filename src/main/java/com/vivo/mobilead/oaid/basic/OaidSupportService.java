/*
 * Client-side Binder access to a remote service that offers a string query and a support check.
 * asInterface hands back a same-process OaidSupportService directly or wraps the binder in an
 * OaidSupportProxy. Each proxy method writes an interface token, issues a synchronous transaction
 * (code 1 for getOAID, code 3 for isSupport) and decodes the reply. Both methods fall back to the
 * static sDefaultImpl when the remote side does not handle the code. Apart from that field and the
 * wrapped binder, no state is kept between calls.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public interface OaidSupportService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public abstract static class OaidSupportStub extends Binder implements OaidSupportService {

        public static OaidSupportService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // The lookup matches by descriptor string, so a local object registered under
                // another descriptor is wrapped in a proxy like any remote binder.
                IInterface iin = obj.queryLocalInterface(StringDecryptKt.decrypt2(new byte[] { },201));
                return (iin != null && iin instanceof OaidSupportService?(OaidSupportService)iin:new OaidSupportProxy(obj));
            }
        }

        public static class OaidSupportProxy implements OaidSupportService {

            private IBinder mRemote;
            /**
             * Shared by every proxy of this class and read through getDefaultImpl; it is null
             * until assigned.
             */
            public static OaidSupportService sDefaultImpl;

            public OaidSupportProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    // The token is written first so the receiving side can check which interface
                    // the call targets.
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, 131));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0) || OaidSupportStub.getDefaultImpl() == null;
                    // _status is false only when transact returned false and a default
                    // implementation exists. If transact returns false and no default exists, the
                    // code falls through and reads the reply as if the call had been answered.
                    if(!_status) {
                        result = OaidSupportStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }


            @Override
            public boolean isSupport() throws RemoteException {

                // The transaction codes must match the remote service's numbering: 3 here and 1 in
                // getOAID. Swapping them would run the other remote method.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {
                        115, 28, 113, 95, 37, 80, 57, 23, 115, 22, 96, 9, 106, 15, 102, 2, 113, 20, 102, 16, 121, 26,
                        127, 81, 24, 92, 57, 79, 38, 69, 32, 73, 45, 100, 10, 126, 27, 105, 15, 110,
                        13, 104
                    }, 16));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0) || OaidSupportStub.getDefaultImpl() == null;
                    if(!_status) {
                        result = OaidSupportStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    _reply.readException();
                    // The reply carries the boolean as an int: 0 gives false, and any other value,
                    // for example 1, gives true.
                    result = _reply.readInt() != 0;
                } finally {
                    // Recycling in finally also covers the early return through sDefaultImpl and a
                    // thrown RemoteException, so no pooled parcel is left out.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }

        public static OaidSupportService getDefaultImpl() {
            return OaidSupportProxy.sDefaultImpl;
        }

    }



}
