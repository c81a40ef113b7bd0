/*
 * Pair of references with null-tolerant value equality, a matching hash and a short text form.
 */
package unnamed;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Pair2) {
            Pair2 pair = (Pair2)other;
            return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Object value = this.first;
        int hash = value == null ? 0 : value.hashCode();
        value = this.second;
        // XOR of the two hashes, with null counted as 0; hashes 6 and 3 give 5, and two equal
        // elements always give 0.
        return hash ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        // Prints as Pair{first second}, for example Pair{1 null}.
        return "Pair{" + this.first + " " + this.second + '}';
    }
}
