/*
 * Routes signals to one downstream Observer so that only the thread that set emitting calls it. A
 * thread that arrives while another is emitting adds its notification to a LinkedArrayQueue, and
 * the emitting thread drains that queue after its own onNext returns. Once done is set, later
 * items are dropped and later errors go to OffsetMath.reportError. onSubscribe must run first,
 * because dispose, isDisposed and the null-item path all use upstream.
 */
package unnamed;

public final class SerializingObserver implements Observer, Disposable {
    public Disposable upstream;
    /**
     * Read and written only under synchronized(this). It is true while some thread is delivering
     * to downstream.
     */
    public boolean emitting;
    public LinkedArrayQueue queue;
    /**
     * volatile so that the unlocked check at the top of each on* method sees it. Each method
     * checks it again inside the lock, because it can change in between.
     */
    public volatile boolean done;
    public final Observer downstream;

    public SerializingObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void dispose() {
        // done is set before upstream is disposed, so any signal that arrives while disposal runs
        // is ignored.
        this.done = true;
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            // Another thread is delivering, so the completion is queued. The emitting thread will
            // pass it on while draining.
            if (this.emitting) {
                LinkedArrayQueue queue = this.queue;
                if (queue == null) {
                    queue = new LinkedArrayQueue(0);
                    this.queue = queue;
                }
                queue.add(NotificationLite.complete());
                return;
            }
            // Claiming emitting along with done stops any other thread from delivering after the
            // completion.
            this.done = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        boolean alreadyDone;
        // An error after termination never reaches downstream and is handed to
        // OffsetMath.reportError instead.
        if (this.done) {
            OffsetMath.reportError(error);
            return;
        }
        synchronized (this) {
            if (this.done) {
                alreadyDone = true;
            } else {
                if (this.emitting) {
                    // done is set now, so every later signal is ignored even though the drain
                    // delivers this error later.
                    this.done = true;
                    LinkedArrayQueue queue = this.queue;
                    if (queue == null) {
                        queue = new LinkedArrayQueue(0);
                        this.queue = queue;
                    }
                    // The error takes the first slot, so draining stops at it.
                    Object obj = NotificationLite.error(error);
                    ((Object[]) queue.array)[0] = obj;
                    return;
                }
                this.done = true;
                this.emitting = true;
                alreadyDone = false;
            }
        }
        if (alreadyDone) {
            OffsetMath.reportError(error);
        } else {
            this.downstream.onError(error);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        // A null item cancels upstream and is turned into a NullPointerException error.
        if (obj == null) {
            this.upstream.dispose();
            onError(ErrorFactory.createNullPointer("onNext called with a null value."));
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                LinkedArrayQueue queue = this.queue;
                if (queue == null) {
                    queue = new LinkedArrayQueue(0);
                    this.queue = queue;
                }
                queue.add(NotificationLite.next(obj));
                return;
            }
            this.emitting = true;
        }
        this.downstream.onNext(obj);
        // Each pass takes the whole queue under the lock and delivers it outside the lock.
        // emitting is cleared only when the queue is found null under that same lock, so a
        // producer cannot add to a queue that no thread will drain.
        while (true) {
            LinkedArrayQueue pending;
            synchronized (this) {
                LinkedArrayQueue queue = this.queue;
                if (queue == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
                pending = queue;
            }
            Observer downstream = this.downstream;
            // Each chunk holds four entries; slot 4 links to the next chunk.
            for (Object[] array = (Object[]) pending.array; array != null; array = (Object[]) array[4]) {
                for (int i = 0; i < 4; i++) {
                    Object notification = array[i];
                    if (notification == null) {
                        break;
                    }
                    // If acceptFull returns true, the drain stops and emitting stays set, so
                    // nothing more is delivered.
                    if (NotificationLite.acceptFull(notification, downstream)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Only a disposable that passes validate is stored. Downstream then receives this wrapper,
        // not the raw disposable, so its dispose and isDisposed calls go through the methods
        // above.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }
}
