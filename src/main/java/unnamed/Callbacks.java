/*
 * Contract with a shared NONE constant built as new iz0(17) and two dispatch methods, one for a
 * single listener and one for a list.
 */
package unnamed;

import java.util.ArrayList;

public interface Callbacks {
    iz0 NONE = new iz0(17);

    void dispatch(cj0 eventListener);

    void dispatchAll(nr0 callback, ArrayList listeners);
}
