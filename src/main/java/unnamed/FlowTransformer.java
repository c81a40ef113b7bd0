/*
 * Intermediate flow transformer that wraps a source flow. unwrap casts the element to
 * IntermediateElement, passes it to Intrinsics.I and returns its value, so any other element type
 * fails the cast.
 */
package unnamed;

public final class FlowTransformer extends AbstractFlowTransformer {
	public final FlowSource flow;

	public FlowTransformer(FlowSource flow) {
		this.flow = flow;
	}

	@Override
	public final FlowSource getFlow() {
		return this.flow;
	}

	@Override
	public final FlowElement getFlowType() {
		return FlowElements.INTERMEDIATE_KEY;
	}

	@Override
	public final Object unwrap(FlowElement element) {
		IntermediateElement intermediate = (IntermediateElement) element;
		Intrinsics.I(intermediate, "intermediate");
		return intermediate.value();
	}
}
