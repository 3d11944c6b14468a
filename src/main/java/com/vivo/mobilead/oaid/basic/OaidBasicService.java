/*
 * Client-side Binder access to a remote service that returns one string. asInterface turns an
 * IBinder into an OaidBasicService, giving back a same-process object as is or wrapping the binder
 * in an OaidBasicProxy. The proxy writes an interface token into a Parcel, sends synchronous
 * transaction 1, and reads either a remote exception or the string. When the remote side leaves
 * the call unhandled, the static sDefaultImpl answers instead.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public interface OaidBasicService extends IInterface {

    String getOAID() throws RemoteException;

    public abstract static class OaidBasicStub extends Binder implements OaidBasicService {

        public static OaidBasicService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                // queryLocalInterface matches by descriptor string, so a local object registered
                // under a different descriptor is still wrapped in a proxy.
                IInterface iin = obj.queryLocalInterface(StringDecryptKt.decrypt2(new byte[] { },201));
                return (iin != null && iin instanceof OaidBasicService?(OaidBasicService)iin:new OaidBasicProxy(obj));
            }
        }

        public static class OaidBasicProxy implements OaidBasicService {

            private IBinder mRemote;
            /**
             * One value shared by all proxies of this class, read through getDefaultImpl; a static
             * reference field stays null until something assigns it.
             */
            public static OaidBasicService sDefaultImpl;

            public OaidBasicProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {

                // Both parcels come from a pool and go back in the finally block. That block also
                // runs on the early return and when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[] { }, 133));
                    // An unhandled transaction is delegated to the default implementation, if one is set.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0) || OaidBasicStub.getDefaultImpl() == null;
                    if(!_status) {
                        result = OaidBasicStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // Any exception the remote side wrote is rethrown here, before the string is
                    // read, matching the order in which the reply was written.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }

        public static OaidBasicService getDefaultImpl() {
            return OaidBasicProxy.sDefaultImpl;
        }

    }


}
