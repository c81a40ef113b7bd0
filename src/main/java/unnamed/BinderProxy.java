/*
 * Holds an IBinder in a public field and hands it back from asBinder().
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy implements n43 {
    public IBinder binder;

    @Override // unnamed.n43
    public IBinder asBinder() {
        return this.binder;
    }
}
