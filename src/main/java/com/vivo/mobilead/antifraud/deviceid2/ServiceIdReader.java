/*
 * Gets an identifier from a bound service through a raw Binder call. getId binds with a decoded
 * explicit component and action, and passes the caller's package name as an extra. The
 * ServiceConnection callback puts the IBinder into a one-slot queue, and getId blocks on that
 * queue. It then sends transaction code 3 with an interface token, reads the reply string and
 * unbinds. The queue is the only hand-off between the connection callback and the caller.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import obfuscation.runtime.support.text.codec.SecondaryStringDecryptor;
import obfuscation.runtime.support.text.codec.StringDecryptor;

public final class ServiceIdReader extends IdReader {
    /**
     * Capacity 1, so a put in onServiceConnected waits while an earlier binder has not been taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private final Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try{
                binderQueue.put(service);
            }catch (InterruptedException E){
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public ServiceIdReader(Context context) {
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        this.context = context;
    }

    @Override
    public final String getId() {
        String result = "";
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decrypt(new byte[]{}, 47), StringDecryptor.decrypt(new byte[]{}, 87));
        intent.setAction(StringDecryptor.decrypt(new byte[]{}, 120));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, 167), packageName);
        // If bindService returns false, the call is skipped and result stays empty.
        if (this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            try{
                // Blocks until onServiceConnected puts the binder into the queue.
                IBinder service = binderQueue.take();
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(SecondaryStringDecryptor.decrypt2(new byte[]{}, 68));
                    service.transact(3, parcel, reply, 0);
                    // readException throws if the service reported an exception, and the catch
                    // below then returns an empty string.
                    reply.readException();
                    result = reply.readString();
                }catch (Throwable e){
                    return "";
                }finally {
                    parcel.recycle();
                    reply.recycle();
                    context.unbindService(serviceConnection);
                }
            }catch (Exception e){
            }
        }
        return result;
    }
}
