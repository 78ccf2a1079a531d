/*
 * Checks the binder plumbing of InstallReferrerService under Robolectric. asInterface should give
 * null for no binder, the same object when the binder carries a local implementation under the
 * descriptor, and otherwise an InstallReferrerProxy. The remote case uses a plain Binder whose
 * onTransact reads the interface token and request Bundle and replies with a no-exception header
 * and an answer Bundle. That way the proxy's marshalling of the request and reading of the reply
 * are exercised end to end.
 */
package play.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import play.referrer.binder.ParcelUtils;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {
    /**
     * Both the local registration and the remote enforceInterface check match on this exact
     * string, so it has to agree with the token the proxy writes.
     */
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    @Test
    public void asInterfacePicksLocalProxyOrNull() throws Exception {
        assertNull(InstallReferrerService.InstallReferrerStub.asInterface(null));

        InstallReferrerService.InstallReferrerStub local = new InstallReferrerService.InstallReferrerStub() {
            @Override
            public Bundle getInstallReferrer(Bundle request) {
                return request;
            }
        };
        // attachInterface makes queryLocalInterface(DESCRIPTOR) return this owner, which is what
        // lets asInterface hand back the same object instead of a proxy.
        local.attachInterface(local, DESCRIPTOR);
        assertSame(local, InstallReferrerService.InstallReferrerStub.asInterface(local));

        // a remote service: answers the request with the referrer added
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface reads the token at the front of the parcel and throws
                // SecurityException if it differs, so a wrong descriptor or write order in the
                // proxy fails here.
                data.enforceInterface(DESCRIPTOR);
                Bundle request = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                Bundle answer = new Bundle();
                answer.putString("asked", request.getString("package"));
                answer.putString("install_referrer", "utm_source=test");
                // The reply starts with a zero status that the reading side checks with
                // readException before it reads the result Bundle.
                reply.writeNoException();
                ParcelUtils.writeBundle(reply, answer);
                return true;
            }
        };
        // A null owner makes queryLocalInterface return null even though the descriptor matches,
        // which forces asInterface to wrap the binder in a proxy.
        remote.attachInterface(null, DESCRIPTOR);
        InstallReferrerService proxy = InstallReferrerService.InstallReferrerStub.asInterface(remote);
        assertTrue(proxy instanceof InstallReferrerService.InstallReferrerStub.InstallReferrerProxy);
        Bundle request = new Bundle();
        request.putString("package", "com.game");
        Bundle answer = proxy.getInstallReferrer(request);
        assertEquals("com.game", answer.getString("asked"));
        assertEquals("utm_source=test", answer.getString("install_referrer"));
    }
}
