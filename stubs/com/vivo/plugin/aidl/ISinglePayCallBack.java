/* Stand-in for the game-service app's AIDL interface (com.vivo.plugin.aidl): the service itself cannot be had; with
 * no such app installed nothing is ever bound, so the SDK takes its own "no service" branches. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean succeeded, String code, String msg, String reserved) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind a binder; a remote one is not reachable here. */
        public static ISinglePayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISinglePayCallBack ? (ISinglePayCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
