/*
 * Sink for a request body with its own timeout; each write takes byteCount bytes from a buffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface RequestBodySink extends Closeable, Flushable {
    IoTimeout timeout();

    /**
     * close and flush redeclare the Closeable and Flushable methods without throws clauses, so
     * callers need not catch IOException.
     */
    @Override
    void close();

    @Override
    void flush();

    void write(DataBuffer source, long byteCount);
}
