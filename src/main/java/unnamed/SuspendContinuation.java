/*
 * Continuation for a suspending call on a state owner. When resumed it stores the incoming result,
 * marks itself as resumed and calls the owner's resumeInternal again with placeholder arguments,
 * passing itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public final StateOwner owner;

    public int count;

    public boolean resumeFlag;

    public Object resultValue;

    public int resultIndex;

    public long startTime;

    public SuspendContinuation(StateOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object m) {
        this.resultValue = m;
        // flag the call as a resumption
        this.resultIndex |= Integer.MIN_VALUE;
        // The placeholder arguments are passed as-is; resumeInternal is handed this continuation.
        return this.owner.resumeInternal(null, 0, 0L, false, this);
    }
}
