/*
 * Immutable holder for a block, a dispatcher, a listener and a caller context; only callerContext
 * is checked for null.
 */
package unnamed;

public final class CallbackScopeHolder extends CallbackHolder {
    public final SuspendBlock scope;
    public final CallbackDispatcher dispatcher;
    public final CallbackListener listener;
    public final CallerContext callerContext;

    public CallbackScopeHolder(TwoArgFunction block, CallbackDispatcher dispatcher, CallbackListener listener, CallerContext callerContext) {
        super();
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        // The block is cast to SuspendBlock here, so a non-null block of any other kind fails with
        // ClassCastException at construction.
        this.scope = (SuspendBlock) block;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.callerContext = callerContext;
    }
}
