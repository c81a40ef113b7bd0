/*
 * Describes a value tied to a point in time that can report its value, sample it at a given time,
 * create a vector value and say whether it is active or due.
 */
package unnamed;

public interface Schedule {
    public ValueConverter getConverter();

    public VectorValue createAt(long time);

    public Object getValue();

    public Object getValueAt(long time);

    public boolean isActive();

    /**
     * The test is inclusive: with a due time of 100, isDueAt(100) is true and isDueAt(99) false.
     */
    public default boolean isDueAt(long time) {
        long dueTime = this.getTimeMillis();
        boolean due = time >= dueTime;
        return due;
    }

    public long getTimeMillis();
}
