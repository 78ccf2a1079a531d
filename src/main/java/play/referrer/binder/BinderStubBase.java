/*
 * Base for the in-process side of a binder interface, which returns itself as its binder.
 */
package play.referrer.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The local side of a binder interface: the binder is the interface itself.
 */
public abstract class BinderStubBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
