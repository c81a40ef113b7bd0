/*
 * Value holder that can resolve against a scope and exposes a shared EMPTY marker.
 */
package unnamed;

public interface ValueState {
    public static final StateMarker EMPTY = StateMarker.EMPTY;

    Object resolve(ResolveScope scope);

    Object getValue();
}
