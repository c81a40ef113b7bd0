/*
 * Single-method contract that turns a ResultSource into a MappedResult.
 */
package unnamed;

public interface ResultMapper {

    MappedResult map(ResultSource source);
}
