/*
 * Closeable link to a DataBuffer that close() detaches; closing when no buffer is attached throws
 * IllegalStateException, so a second close fails.
 */
package unnamed;

import java.io.Closeable;

public final class BufferHandle implements Closeable {
    public DataBuffer buffer;

    @Override
    public final void close() {
        if (this.buffer != null) {
            this.buffer = null;
        } else {
            throw new IllegalStateException("not attached to a buffer");
        }
    }
}
