/*
 * Suspend lambda of three parameters whose behaviour is chosen by mode. invoke ignores its first
 * two arguments, builds a fresh instance with the third as its continuation and runs that
 * instance's body once. Modes 0 to 3 carry over to the new instance, and any other value becomes
 * 4. In modes 0 and 1 the body logs an empty argument array through ErrorLogger, and every mode
 * returns the unit value after rethrowing a failed result.
 */
package unnamed;

public final class SuspendInvokeLambda extends SuspendLambdaBase implements TripleArgFunction {
    public final int mode;

    public SuspendInvokeLambda(int arity, SuspendContinuation completion, int mode) {
        super(arity, completion);
        this.mode = mode;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // A new instance is made per call so each run has its own continuation; mode values above
        // 3 or below 0 collapse to 4, which invokeSuspend handles in its default branch.
        switch (mode){
            case (0): {
                 SuspendContinuation continuation = (SuspendContinuation) p3;
                 return new SuspendInvokeLambda(3, continuation, 0).invokeSuspend(UnitValue.INSTANCE);
            }
            case (1): {
                 SuspendContinuation continuation = (SuspendContinuation) p3;
                 return new SuspendInvokeLambda(3, continuation, 1).invokeSuspend(UnitValue.INSTANCE);
            }
            case (2): {
                 SuspendContinuation continuation = (SuspendContinuation) p3;
                 return new SuspendInvokeLambda(3, continuation, 2).invokeSuspend(UnitValue.INSTANCE);
            }
            case (3): {
                 SuspendContinuation continuation = (SuspendContinuation) p3;
                 return new SuspendInvokeLambda(3, continuation, 3).invokeSuspend(UnitValue.INSTANCE);
            }
            default: {
                 SuspendContinuation continuation = (SuspendContinuation) p3;
                 return new SuspendInvokeLambda(3, continuation, 4).invokeSuspend(UnitValue.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (mode){
            case(0):{
                CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                ErrorLogger logger = LoggerHolder.logger;
                Object[] args = new Object[0];
                // getClass() throws NullPointerException when no logger is set, before the static
                // log call runs.
                logger.getClass();
                ErrorLogger.log(args);
                return UnitValue.INSTANCE;
            }
            case (1):{
                CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                ErrorLogger logger = LoggerHolder.logger;
                Object[] args = new Object[0];
                logger.getClass();
                ErrorLogger.log(args);
                return UnitValue.INSTANCE;
            }
            // Modes 2, 3 and the default only rethrow a failure and then complete.
            case(2):{
                CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                return UnitValue.INSTANCE;
            }
            case(3):{
                CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                return UnitValue.INSTANCE;
            }
            default:{
                CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(result);
                return UnitValue.INSTANCE;
            }
        }
    }
}
