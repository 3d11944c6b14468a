/*
 * Client-side Binder access to a remote service with a support check and a string query.
 * asInterface returns a same-process OaidQueryService as is, or wraps the binder in an
 * OaidQueryProxy. Each proxy method marshals an interface token, sends a synchronous transaction
 * and decodes the reply. Here isSupport uses code 1 and getOAID uses code 3, the reverse of
 * OaidSupportProxy. When the remote side leaves a code unhandled, the shared static sDefaultImpl
 * supplies the answer.
 */
package com.vivo.mobilead.oaid.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public interface OaidQueryService extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public abstract static class OaidQueryStub extends Binder implements OaidQueryService {

        public static OaidQueryService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // The descriptor must equal the one the local object registered with; otherwise a
                // same-process service is reached through a proxy too.
                IInterface iin = obj.queryLocalInterface(StringDecryptKt.decrypt2(new byte[] { }, 179));
                return (iin != null && iin instanceof OaidQueryService?(OaidQueryService)iin:new OaidQueryProxy(obj));
            }
        }

        public static class OaidQueryProxy implements OaidQueryService {

            private IBinder mRemote;
            /**
             * One reference for all OaidQueryProxy instances, returned by getDefaultImpl and null
             * until set.
             */
            public static OaidQueryService sDefaultImpl;

            public OaidQueryProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public boolean isSupport() throws RemoteException {

                // Pooled parcels, released in the finally block on every exit path, including the
                // delegated return and thrown exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] {
                        -101, -12, -103, -73, -42, -91, -48, -93, -115, -32, -109, -14, -36, -113, -6, -118, -6, -106, -13, -98,
                        -5, -107, -31, -128, -14, -117, -49, -122, -62, -20, -91, -31, -120, -20, -83, -60, -96, -52, -123, -21,
                        -97, -6, -120, -18, -113, -20, -119
                    }, 248));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0) || OaidQueryStub.getDefaultImpl() == null;
                    // The branch is taken only when transact returned false and a default
                    // implementation is set. In that case the reply parcel is never read.
                    if(!_status) {
                        result = OaidQueryStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    _reply.readException();
                    // The boolean travels as an int: 0 maps to false, and any non-zero value such
                    // as 1 maps to true.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public String getOAID() throws RemoteException {

                // Code 3 must stay paired with getOAID and code 1 with isSupport. A mismatch would
                // invoke the other remote method and misread its reply.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(StringDecryptKt.decrypt2(new byte[] { },85));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0) || OaidQueryStub.getDefaultImpl() == null;
                    if(!_status) {
                        result = OaidQueryStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // A remote exception is rethrown first; only when none was written is the
                    // string read.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }

        public static OaidQueryService getDefaultImpl() {
            return OaidQueryProxy.sDefaultImpl;
        }

    }



}
