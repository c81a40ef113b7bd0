/*
 * Two-argument function reference bound to a receiver; kind chooses which of three actions invoke
 * runs on that receiver.
 */
package unnamed;

public final class ReceiverFunction extends BoundFunctionReference implements TwoArgFunction {
    /**
     * Kind 0 renders composable content and kind 1 handles a fling on a swipe state; any other
     * value launches a gesture block on a node.
     */
    public final int kind;

    public ReceiverFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, flags, owner, receiver, name, signature);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = ((Number) p1).intValue();
                ((ComposableContent) this.receiver).render(composer, intValue);
                return UnitValue.INSTANCE;
            case 1:
                float floatValue = ((Number) p0).floatValue();
                Continuation continuation = (Continuation) p1;
                SwipeState swipeState = (SwipeState) this.receiver;
                float result = 0.0f;
                // An open swipe state returns 0 without changing any state.
                if (!swipeState.isOpen()) {
                    // When the threshold passes the upper bound, the function held in
                    // positionState runs before the settle animation starts.
                    if (swipeState.getThreshold() > swipeState.upperBound.getFloatValue()) {
                        ((NoArgFunction) swipeState.positionState.getValue()).invoke();
                    }
                    // The settle animation is launched, not awaited, so the velocity is returned
                    // without waiting for it to finish.
                    CoroutineLauncher.launch(swipeState.density, null, null, new SettleAnimationBlock(swipeState, 0.0f, null), 3);
                    // A fling is only passed on when the offset moved and the velocity is non-negative.
                    result = swipeState.anchorOffset.getFloatValue() == 0.0f || floatValue < 0.0f ? 0.0f : floatValue;
                    // The reset comes after the result is computed, because the check above reads
                    // this offset. Example: offset 12 with velocity 300 returns 300, and offset 12
                    // with velocity -50 returns 0; either way the offset becomes 0.
                    swipeState.anchorOffset.setFloatValue(0.0f);
                }
                return new Float(result);
            default:
                long packedValue = ((PackedOffset) p0).packedValue;
                Continuation continuation2 = (Continuation) p1;
                GestureNode gestureNode = (GestureNode) this.receiver;
                // The gesture work is launched in the node's own coroutine scope, so invoke
                // returns at once.
                CoroutineLauncher.launch(gestureNode.nodeDelegate.getCoroutineScope(), null, null, new GestureBlock(gestureNode, packedValue, null, 2), 3);
                return UnitValue.INSTANCE;
        }
    }
}
