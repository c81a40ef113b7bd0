/*
 * Read-only snapshot with a reference count. k() adds a reference, and l() removes one and calls
 * a() when the count reaches zero. c() gives up the creator's reference only once and then runs
 * o() under the g17.b lock. u() makes a child that combines observers, and n() rejects every
 * write.
 */
package unnamed;

public final class ReadOnlySnapshot extends a17 {
    public final ho2 readObserver;
    /**
     * Starts at 1 for the creator, so a single l() with no k() brings it to zero.
     */
    public int refCount = 1;

    public ReadOnlySnapshot(long j, e17 invalid, ho2 readObserver) {
        super(j, invalid);
        this.readObserver = readObserver;
    }

    @Override // unnamed.a17
    public final void k() {
        this.refCount++;
    }

    @Override // unnamed.a17
    public final void c() {
        // Once c is set, later c() calls return at once, so the count drops at most once through
        // this path.
        if (this.c) {
            return;
        }
        l();
        this.c = true;
        synchronized (g17.b) {
            o();
        }
    }

    @Override // unnamed.a17
    public final ho2 e() {
        return this.readObserver;
    }

    @Override // unnamed.a17
    public final ho2 i() {
        return null;
    }

    @Override // unnamed.a17
    public final boolean f() {
        return true;
    }

    @Override // unnamed.a17
    public final void m() {
    }

    @Override // unnamed.a17
    public final void l() {
        int i = this.refCount - 1;
        this.refCount = i;
        // For example, after one k() the count is 2; two l() calls bring it to 0, and only the
        // second one calls a().
        if (i == 0) {
            a();
        }
    }

    @Override // unnamed.a17
    public final a17 u(ho2 observer) {
        // g17.d(this) runs before the child is built; the child's observer merges the given
        // observer with this readObserver.
        g17.d(this);
        return new iv4(this.b, this.a, g17.l(observer, this.readObserver, true), this);
    }

    @Override // unnamed.a17
    public final void n(i67 state) {
        s82 value = g17.a;
        // Any attempt to modify a state object here throws IllegalStateException.
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }
}
