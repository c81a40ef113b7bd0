/*
 * Adapts a FlowSource into a FlowProducer. collect wraps the downstream emitter, together with the
 * stored scope, charset, transform and value, in a new CollectingContinuation. It then lets the
 * source collect into that wrapper.
 */
package unnamed;

import java.nio.charset.Charset;

public final class FlowCollectAdapter implements FlowProducer {
	public final FlowSource source;
	public final CoroutineScopeRef scope;
	public final Charset charset;
	public final ValueTransform transform;
	public final Object value;

	public FlowCollectAdapter(FlowSource flowSource, CoroutineScopeRef coroutineScopeRef, Charset charset2, ValueTransform valueTransform, Object obj) {
		this.source = flowSource;
		this.scope = coroutineScopeRef;
		this.charset = charset2;
		this.transform = valueTransform;
		this.value = obj;
	}

	@Override // unnamed.FlowProducer
	public final Object collect(FlowEmitter flowEmitter, Continuation continuation) {
		ValueTransform valueTransform = this.transform;
		Object obj = this.value;
		CollectingContinuation collectingContinuation = new CollectingContinuation(
			flowEmitter,
			this.scope,
			this.charset,
			valueTransform,
			obj);
		Object collect = this.source.collect(collectingContinuation, continuation);

		// The suspension marker is passed through so the caller suspends. Any other result from
		// the source is reported as completion with the unit value.
		return collect == CoroutineIntrinsics.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
	}
}
