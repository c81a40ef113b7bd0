/*
 * A disposable whose dispose does nothing, so disposing it any number of times has no effect.
 */
package unnamed;

public final class NoOpDisposable implements Disposable {
    @Override
    public final void dispose() {
    }
}
