/*
 * Three-state enum whose entries list is built once from values() during class initialization and
 * returned unchanged by getEntries.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum TriState {
    On,
    Off,
    Indeterminate;

    private static final EntryList $ENTRIES;

    @NotNull
    public static EntryList getEntries() {
        return $ENTRIES;
    }

    static {
        TriState[] states = TriState.values();
        $ENTRIES = SharedFunctions.enumEntriesOf(states);
    }
}
