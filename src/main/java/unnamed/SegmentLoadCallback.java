/*
 * Completes an asynchronous glyph metadata load for a shared loader state. On failure the error
 * goes straight to the owning host. On success it builds a processor from the host's span factory,
 * the host's glyph checker and the new metadata, runs the excluded codepoint sequences through it,
 * and stores it in the state. Then, under the host's write lock, it sets the load state and takes
 * all pending callbacks, which a dispatcher posted to the host's main handler delivers outside the
 * lock.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class SegmentLoadCallback extends OffsetMath {
    public final LoaderState holder;

    public SegmentLoadCallback(LoaderState holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ((GlyphLoaderHost) this.holder.owner).onLoadFailed(throwable);
    }

    @Override
    public final void onSuccess(GlyphMetadata metadata) {
        LoaderState holder = this.holder;
        holder.metadata = metadata;
        GlyphMetadata loadedMetadata = (GlyphMetadata) holder.metadata;
        GlyphLoaderHost owner = (GlyphLoaderHost) holder.owner;
        SpanFactory spanFactory = owner.spanFactory;
        GlyphChecker glyphChecker = owner.glyphChecker;
        Set excluded;
        // The excluded set comes from the platform on SDK 34 and later, and from a built-in
        // default below that.
        if (Build.VERSION.SDK_INT >= 34) {
            excluded = PlatformCodepoints.excludedCodepoints();
        } else {
            excluded = DefaultCodepoints.excludedCodepoints();
        }
        GlyphProcessor processor = new GlyphProcessor();
        processor.spanFactory = spanFactory;
        processor.metadata = loadedMetadata;
        processor.glyphChecker = glyphChecker;
        // Run every excluded codepoint sequence through the processor before it is published.
        if (!excluded.isEmpty()) {
            for (int[] codepoints : (Set<int[]>) excluded) {
                int length = codepoints.length;
                // The text is built from code points, so a supplementary code point counts as two
                // chars in text.length().
                String text = new String(codepoints, 0, length);
                ProcessCallback callback = new ProcessCallback(text, 10);
                processor.process(text, 0, text.length(), 1, true, callback);
            }
        }
        // The processor is stored in the state only after every sequence has been processed.
        holder.processor = processor;
        GlyphLoaderHost host = (GlyphLoaderHost) holder.owner;
        host.getClass();
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) host.lock).writeLock().lock();
        try {
            // Setting loadState to 1 and draining pendingCallbacks happen in the same write-locked
            // section.
            host.loadState = 1;
            list.addAll(host.pendingCallbacks);
            host.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) host.lock).writeLock().unlock();
        }
        // Dispatches a copy of the pending callbacks; the host's list was cleared under the lock,
        // so this dispatch takes over the callbacks that were waiting.
        Handler mainHandler = host.mainHandler;
        int loadState = host.loadState;
        mainHandler.post(new LoadResultDispatcher(list, loadState, null));
    }
}
