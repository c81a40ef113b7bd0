/*
 * Reactive source operator whose behaviour is chosen by kind. Kind 0 wraps the downstream observer
 * together with the scheduler in a ResultObserver and subscribes to the source on the calling
 * thread. Any other kind hands the observer its subscription first, then schedules the actual
 * subscription on the scheduler.
 */
package unnamed;

public final class SubscribeSwitchOperator extends ReactiveSource {
    public final int kind;

    public final ReactiveSource source;

    public final Scheduler scheduler;

    public SubscribeSwitchOperator(ReactiveSource source, Scheduler scheduler, int kind) {
        this.kind = kind;
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SourceObserver observer) {
        switch (this.kind) {
            case 0:
                ResultObserver resultObserver = new ResultObserver(observer, this.scheduler);
                this.source.subscribe(resultObserver);
                break;

            default:
                // Subscribes to the source on the scheduler; the scheduled task backs the observer's disposable
                ScheduledSubscribeObserver subscribeObserver = new ScheduledSubscribeObserver(observer, this.source);
                // onSubscribe runs before scheduling so downstream holds a disposable before any
                // source event can arrive.
                observer.onSubscribe(subscribeObserver);
                Disposable disposable = this.scheduler.scheduleDirect(subscribeObserver);
                SequentialDisposable sequentialDisposable = (SequentialDisposable) subscribeObserver.disposable;
                // getClass serves only as a null check, throwing NullPointerException if the
                // disposable field is null.
                sequentialDisposable.getClass();
                // Swaps the scheduled task's disposable into the sequential slot, so disposing the
                // downstream subscription also cancels the pending task.
                DisposableHelper.replace(sequentialDisposable, disposable);
                break;
        }
    }
}
