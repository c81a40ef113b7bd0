/*
 * Contract for anything that can be told to stop with a single cancel call.
 */
package unnamed;

public interface Cancellable {
    public void cancel();
}
