/*
 * Composable two-argument lambda that chooses one of three bodies by mode. Modes 0 and 1 emit a
 * layout node whose modifier centres content horizontally and whose measure policy comes from
 * getOrCreate with top-start alignment, then run the wrapped content; any other mode runs the
 * content directly. Every body first tests the incoming flags together with x() and calls only N()
 * when both hold. The node-emitting bodies keep a fixed order: read P and m(), materialize the
 * modifier, call X(), call l or h0, set policy, locals, key hash and modifier, run content, then
 * call p(true).
 */
package unnamed;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

public final class ComposeLambda extends LambdaBase implements Function2 {
	/**
	 * Selects the body in invoke: 0 sizes with LayoutDefaults.standard, 1 adds a weight of 1 with
	 * LayoutDefaults.weighted, and any other value only forwards to content.
	 */
	public final int mode;
	public final Function2 content;

	public ComposeLambda(Function2 content, int mode) {
		super(2);
		this.mode = mode;
		this.content = content;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer;
		ComposerImpl skipper;
		switch (this.mode) {
			case 0:
				composer = (Composer) obj;
				// The low two flag bits must equal 2 and x() must be true to take the N() branch;
				// for example, flags 2 with x() true calls only N(), while flags 0 or 3 always
				// build the node.
				if ((((Number) obj2).intValue() & 3) == 2 && (skipper = (ComposerImpl) composer).x()) {
					skipper.N();
				} else {
					Modifier modifier = androidx.compose.foundation.layout.a.h(ModifierCompanion.INSTANCE, LayoutDefaults.standard);
					HorizontalAlignment alignment = Alignments.centerHorizontally;
					Modifier aligned = modifier.then(new HorizontalAlignElement(alignment));
					MeasurePolicy measurePolicy = ComposeUtils.getOrCreate(Alignments.topStart, false);
					ComposerImpl impl = (ComposerImpl) composer;
					// The key, the locals map and the materialized modifier are all captured
					// before X() is called, and the key is used again for the hash check below.
					int key = impl.P;
					CompositionLocalsMap localMap = impl.m();
					Modifier materialized = CubicBuilder.materialize(composer, aligned);
					NodeConstructor constructor = UiNodeSetters.constructor;
					impl.X();
					// When O is set the node is built through l with the shared constructor;
					// otherwise h0() is called.
					if (impl.O) {
						impl.l(constructor);
					} else {
						impl.h0();
					}
					Updaters.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
					Updaters.set(composer, UiNodeSetters.setCompositionLocals, localMap);
					KeyHashUpdater setKey = UiNodeSetters.setCompositeKeyHash;
					// The key hash is written when O is set or when H() differs from key, so an
					// equal key with O clear skips the update.
					if (impl.O || !Intrinsics.g(impl.H(), key)) {
						InlineOps.updateCompositeKeyHash(key, impl, key, setKey);
					}
					Updaters.set(composer, UiNodeSetters.setModifier, materialized);
					// Content runs with flags 0, only after all four node properties are set and
					// before p(true).
					content.invoke(composer, 0);
					impl.p(true);
				}
				return UnitValue.INSTANCE;
			case 1:
				composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && (skipper = (ComposerImpl) composer).x()) {
					skipper.N();
				} else {
					float weight = 1.0f;
					if (!(1.0f > 0.0d)) {
						LayoutChecks.throwIllegalArgument("invalid weight; must be greater than zero");
					}
					// The weight is 1.0, clamped to Float.MAX_VALUE if it were larger, and is
					// passed with fill set to false.
					Modifier modifier = androidx.compose.foundation.layout.a.h(new LayoutWeightElement(1.0f > Float.MAX_VALUE
							? Float.MAX_VALUE : weight, false), LayoutDefaults.weighted);
					HorizontalAlignment alignment = Alignments.centerHorizontally;
					Modifier aligned = modifier.then(new HorizontalAlignElement(alignment));
					MeasurePolicy measurePolicy = ComposeUtils.getOrCreate(Alignments.topStart, false);
					ComposerImpl impl = (ComposerImpl) composer;
					int key = impl.P;
					CompositionLocalsMap localMap = impl.m();
					Modifier materialized = CubicBuilder.materialize(composer, aligned);
					NodeConstructor constructor = UiNodeSetters.constructor;
					impl.X();
					if (impl.O) {
						impl.l(constructor);
					} else {
						impl.h0();
					}
					Updaters.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
					Updaters.set(composer, UiNodeSetters.setCompositionLocals, localMap);
					KeyHashUpdater setKey = UiNodeSetters.setCompositeKeyHash;
					if (impl.O || !Intrinsics.g(impl.H(), key)) {
						InlineOps.updateCompositeKeyHash(key, impl, key, setKey);
					}
					Updaters.set(composer, UiNodeSetters.setModifier, materialized);
					content.invoke(composer, 0);
					impl.p(true);
				}
				return UnitValue.INSTANCE;
			default:
				composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && (skipper = (ComposerImpl) composer).x()) {
					skipper.N();
				} else {
					// This mode emits no node of its own and passes flags 0 to the content.
					content.invoke(composer, 0);
				}
				return UnitValue.INSTANCE;
		}
	}
}
