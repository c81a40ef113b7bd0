/*
 * Mutable pair of long fields, both starting at zero.
 */
package unnamed;

public final class LongPair {
    public long first;
    public long second;
}
