/*
 * Base for client proxies. A subclass gets a parcel from obtainData, writes its arguments into it
 * and sends it with transact, then recycles the reply it gets back.
 */
package play.referrer.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote side of a binder interface: each call is one transaction on the remote binder.
 */
public abstract class BinderProxyBase implements IInterface {
    private final IBinder remote;

    protected BinderProxyBase(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected Parcel obtainData() throws RemoteException {
        Parcel data = Parcel.obtain();
        // The stub side checks this descriptor before it reads the arguments.
        data.writeInterfaceToken(remote.getInterfaceDescriptor());
        return data;
    }

    /**
     * Sends the first call of the interface and returns the reply; the caller recycles it.
     */
    protected Parcel transact(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes the call wait for the reply, and readException rethrows any exception
            // the remote side wrote into it.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not touch it after
            // transact.
            data.recycle();
        }
        return reply;
    }
}
