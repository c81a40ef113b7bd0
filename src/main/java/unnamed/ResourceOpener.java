/*
 * Maps a string to a character Reader for its content.
 */
package unnamed;

import java.io.Reader;

public interface ResourceOpener {
    public Reader open(String v);
}
