/*
 * Pairs a key with a label for display; toString yields the label alone, never the key.
 */
package unnamed;

public final class KeyLabel extends DisplayItem {

    public final String key;
    public final String label;

    public KeyLabel(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.label;
    }
}
