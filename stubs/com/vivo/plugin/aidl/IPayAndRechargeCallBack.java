/* Stand-in for the game-service app's AIDL interface (com.vivo.plugin.aidl): the service itself cannot be had; with
 * no such app installed nothing is ever bound, so the SDK takes its own "no service" branches. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void rechargeResult(String transNo, boolean succeeded, String code, String msg, String reserved) throws RemoteException;

    void payResult(String transNo, boolean succeeded, String code, String msg, String reserved) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind a binder; a remote one is not reachable here. */
        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
