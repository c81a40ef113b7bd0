/*
 * Writes a request body onto the codec's buffered sink in HTTP/1.1 chunked transfer encoding, one
 * chunk per write call. close writes the terminating zero-size chunk once, detaches the timeout
 * and sets the codec state. After close, the closed flag makes writes throw, while later flushes
 * and closes do nothing.
 */
package unnamed;

public final class ChunkedSink implements RequestBodySink {
    public boolean closed;
    public final HttpExchangeCodec codec;
    public final ForwardingIoTimeout forwardingTimeout;

    public ChunkedSink(HttpExchangeCodec codec) {
        this.codec = codec;
        // Wraps the sink's timeout so that close can swap in IoTimeout.NONE without touching the
        // sink itself.
        this.forwardingTimeout = new ForwardingIoTimeout(((BufferedDataSink) codec.sink).timeout());
    }

    @Override
    public final void write(DataBuffer source, long byteCount) {
        BufferedDataSink sink = (BufferedDataSink) this.codec.sink;
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A zero-size chunk would read as the end of the body, so empty writes emit nothing.
        if (byteCount == 0) {
            return;
        }
        // Chunk framing: hex size line, payload, CRLF.
        sink.writeHexadecimalUnsignedLong(byteCount);
        // Example: a 26-byte write emits "1a", this CRLF, the 26 bytes, then the closing CRLF.
        sink.writeUtf8("\r\n");
        sink.write(source, byteCount);
        sink.writeUtf8("\r\n");
    }

    @Override
    public final IoTimeout timeout() {
        return this.forwardingTimeout;
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        // The flag is set first so a second close returns without writing another terminator. The
        // line after writes the zero-size chunk and final blank line that end the chunked body.
        this.closed = true;
        ((BufferedDataSink) this.codec.sink).writeUtf8("0\r\n\r\n");
        // Detach the forwarded timeout before updating the codec state.
        ForwardingIoTimeout timeout = this.forwardingTimeout;
        IoTimeout delegate = timeout.delegate;
        timeout.delegate = IoTimeout.NONE;
        // Both the deadline and the timeout are cleared on the old delegate, which is the sink's
        // own timeout, after it has been detached.
        delegate.clearDeadline();
        delegate.clearTimeout();
        // State 3 is set last, after the terminator has been written.
        this.codec.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((BufferedDataSink) this.codec.sink).flush();
    }
}
