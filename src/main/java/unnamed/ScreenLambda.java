/*
 * Three-argument composable lambda that chooses its body by mode. Modes 0 and 1 forward the
 * wrapped content, scope, composer and flags to the instructions and notification-settings content
 * functions. Any other mode emits a row node with a FillElement modifier, a row measure policy
 * with vertically centred alignment and the row arrangement, then runs content with the shared row
 * scope. The row body sets its node properties in the same order as other composable nodes:
 * policy, locals, key hash, modifier, then content, then p(true).
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import se.synenia.media.reader.instructions.InstructionsScreenKt;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsScreenKt;

public final class ScreenLambda implements Function3 {
	public final int mode;
	public final Function3 content;

	public ScreenLambda(Function3 content, int mode) {
		this.mode = mode;
		this.content = content;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third) {
		switch (this.mode) {
			case 0:
				ContentScope scope = (ContentScope) first;
				Composer composer = (Composer) second;
				// Casting third to Integer and unboxing it throws if the value is null or not an
				// Integer.
				int changed = (Integer) third;
				return InstructionsScreenKt.instructionsContent(this.content, scope, composer, changed);
			case 1:
				scope = (ContentScope) first;
				composer = (Composer) second;
				changed = (Integer) third;
				return NotificationSettingsScreenKt.notificationSettingsContent(this.content, scope, composer, changed);
			default:
				RowScope scope2 = (RowScope) first;
				composer = (Composer) second;
				changed = (Integer) third;
				// The scope is checked under the top app bar receiver name before any layout work.
				Intrinsics.I(scope2, "$this$CenterAlignedTopAppBar");
				// skipping is false only when changed & 0x11 equals exactly 16; for example,
				// changed 16 gives false and changed 17 gives 17, which is true. K(defaults,
				// skipping) then picks between building the row and calling N().
				boolean skipping = (changed & 0x11) != 16;
				int defaults = changed & 1;
				ComposerImpl impl = (ComposerImpl) composer;
				if (impl.K(defaults, skipping)) {
					FillElement fillElement = androidx.compose.foundation.layout.d.b;
					VerticalAlignment alignment = Alignments.centerVertically;
					RowMeasurePolicy measurePolicy = RowMeasurePolicies.rowMeasurePolicy(Arrangements.rowArrangement, alignment, impl, 48);
					int key = impl.P;
					CompositionLocalsMap localMap = impl.m();
					Modifier modifier = CubicBuilder.materialize(impl, fillElement);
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
					// The key hash is written when O is set or when H() differs from key.
					if (impl.O || !Intrinsics.g(impl.H(), key)) {
						InlineOps.updateCompositeKeyHash(key, impl, key, setKey);
					}
					Updaters.set(composer, UiNodeSetters.setModifier, modifier);
					Integer integer = 6;
					// Content receives the shared RowScopeInstance and flags 6 once every node
					// property is set.
					this.content.invoke(RowScopeInstance.INSTANCE, impl, integer);
					impl.p(true);
				} else {
					impl.N();
				}
				return UnitValue.INSTANCE;
		}
	}
}
