/*
 * Describes a named item through its name and a list of upper bounds.
 */
package unnamed;

import java.util.List;

public interface TypeParameterInfo extends Named2 {
    public String getName();

    public List getUpperBounds();
}
