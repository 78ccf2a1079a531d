/*
 * Binder interface for a remote service that returns install-referrer data as a Bundle. The stub's
 * asInterface returns the binder's own same-process implementation when it has one; otherwise it
 * wraps the binder in a proxy that marshals calls through Parcels. A null binder gives null.
 */
package play.referrer;

import play.referrer.binder.BinderProxyBase;
import play.referrer.binder.BinderStubBase;
import play.referrer.binder.ParcelUtils;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle request) throws RemoteException;

    abstract class InstallReferrerStub extends BinderStubBase implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (local instanceof InstallReferrerService) {
                return (InstallReferrerService) local;
            }
            return new InstallReferrerProxy(binder);
        }

        public static class InstallReferrerProxy extends BinderProxyBase implements InstallReferrerService {
            InstallReferrerProxy(IBinder remote) {
                super(remote);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle request) throws RemoteException {
                // Writes the request bundle into the data parcel and sends it with the base class
                // transact. It then reads a Bundle back from the reply using Bundle.CREATOR and
                // recycles the reply before returning the result.
                Parcel data = obtainData();
                ParcelUtils.writeBundle(data, request);
                Parcel reply = transact(data);
                Bundle result = (Bundle) ParcelUtils.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
