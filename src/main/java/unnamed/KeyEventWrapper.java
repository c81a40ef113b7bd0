/*
 * Wraps an Android KeyEvent as a value. Equality compares the wrapped events through
 * Intrinsics.areEqual, and hashing and text come from the event.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventWrapper {
    public final KeyEvent keyEvent;

    public KeyEventWrapper(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof KeyEventWrapper && Intrinsics.areEqual(this.keyEvent, ((KeyEventWrapper) other).keyEvent);
    }

    @Override
    public final int hashCode() {
        // keyEvent must be non-null, or this call throws NullPointerException.
        return this.keyEvent.hashCode();
    }

    @Override
    public final String toString() {
        return "KeyEvent(nativeKeyEvent=" + this.keyEvent + ")";
    }
}
