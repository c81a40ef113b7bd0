/*
 * Left-to-right or right-to-left layout direction; getEntries returns a list built once from
 * values().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum TextDirection {
    Ltr, Rtl;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
