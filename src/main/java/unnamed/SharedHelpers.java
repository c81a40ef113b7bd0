package unnamed;

/** Hash and toString building blocks of value classes. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** Adds value's hash to hash, then multiplies by multiplier. */
    public static int combineHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder startBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
