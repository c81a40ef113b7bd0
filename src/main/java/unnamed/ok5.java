package unnamed;

/**
 * Contract that answers true or false for one given value through apply_2.
 */
public interface ok5 {
    public boolean apply_2(Object value);
}
