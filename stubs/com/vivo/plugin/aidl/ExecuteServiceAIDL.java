/* Stand-in for the game-service app's AIDL interface (com.vivo.plugin.aidl): the service itself cannot be had; with
 * no such app installed nothing is ever bound, so the SDK takes its own "no service" branches. */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String appId, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String pkg, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object behind a binder; a remote one is not reachable here. */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
