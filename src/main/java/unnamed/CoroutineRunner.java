/*
 * Continuation that drives a one-argument block once: the first resume calls the block with this
 * runner as its continuation, the next resume returns the value it receives, and any later resume
 * throws.
 */
package unnamed;

public final class CoroutineRunner extends RestrictedContinuationBase {
    public final CoroutineBody block;
    public int state;

    public CoroutineRunner(CoroutineBody block) {
        super(KotlinSupport.defaultContext);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                // state moves to 1 before the block runs, so a resume after the block suspends
                // reaches case 1 and returns the block's value.
                this.state = 1;
                ResultChecks.throwOnFailure(result);
                LazyItemsUtils.castToFunction(1, this.block);
                return this.block.invoke(this);
            case 1:
                this.state = 2;
                ResultChecks.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
