/*
 * Reads an identifier string from a bound service. queryId binds to a fixed component, waits until
 * the connection callback hands over the binder through a one-slot queue, makes one transaction
 * and reads a string from the reply. The queue is the only state shared between the calling thread
 * and the callback. If binding, the transaction or the read fails, the result stays the empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class BinderIdReader extends IdReader {
    /**
     * Capacity 1 holds exactly one binder, so the callback's put blocks while an earlier binder is
     * still untaken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private Context context;
    private ServiceConnection serviceConnection;

    public BinderIdReader(Context context) {
        this.serviceConnection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    // Hands the binder to the thread blocked in queryId; an interrupt during put
                    // is swallowed.
                    BinderIdReader.this.binderQueue.put(iBinder);
                } catch (Exception unused) {
                }
            }

            @Override // android.content.ServiceConnection
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.deviceid2.IdReader
    public final String queryId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[0], 137));
        intent.setComponent(new ComponentName(StringDecryptKt.decrypt2(new byte[0], 191), StringDecryptKt.decrypt2(new byte[0], 45)));
        // When bindService returns false, nothing is taken from the queue and the empty string is
        // returned at once.
        if (this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // waits until the service connection delivers its binder
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[0], 157));
                    // transaction code 3 answers with the id as a string
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, so id is never
                    // assigned and stays empty.
                    reply.readException();
                    id = reply.readString();
                    // Reached only after the reply was read without error.
                    this.context.unbindService(this.serviceConnection);
                } catch (Throwable unused) {
                }
                // Runs whether or not the inner block threw, so both parcels are recycled on
                // either path.
                data.recycle();
                reply.recycle();
            } catch (Exception unused) {
            }
        }
        return id;
    }
}
