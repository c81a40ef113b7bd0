/*
 * Suspension frame for TextDecoding.decode: its fields keep the source, destination, charset,
 * chunk list and byte count across suspensions, and label records where decoding stopped.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.List;

public final class CharsetDecodeState extends ContinuationFrame {
    public Object source;
    public Object destination;
    public Charset charset;
    public List chunks;
    public long byteCount;
    public Object result;
    public int label;

    public CharsetDecodeState(SuspendContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int flaggedLabel;
        this.result = obj;
        // the sign bit tells the decoder that it is being resumed
        flaggedLabel = this.label | -2147483648;
        this.label = flaggedLabel;
        // Passes null for every regular argument, leaving this frame as decode's only input
        // besides the stored result.
        return TextDecoding.decode(null, null, null, null, this);
    }
}
