/*
 * Supports a box-style layout with two static caches that map each of nine standard alignments to
 * a BoxMeasurePolicy, one cache built with the size flag true and one with it false. getOrCreate
 * picks a cache by its boolean and falls back to a new policy for any other alignment. Box emits a
 * layout node through ComposerImpl, giving it the empty default policy, the current locals and the
 * materialized modifier, and attaches a RestartLambda to the scope returned by r when there is
 * one. applyTransform places one measured child, preferring the alignment in the child's
 * BoxChildDataNode parent data.
 */
package unnamed;

/**
 * Box layout: measure policies cached per alignment, the composable and child placement.
 */
public abstract class ComposeUtils {
	/**
	 * Both caches are filled during class initialization, before the static block runs, because
	 * field initializers and the static block execute in textual order.
	 */
	public static final MutableScatterMap cacheTrue = buildMap(true);
	public static final MutableScatterMap cacheFalse = buildMap(false);
	/**
	 * Box passes this policy, not one from the caches, as the node's measure policy.
	 */
	public static final EmptyMeasurePolicy defaultValue;

	static {
		new BoxMeasurePolicy(Alignments.TOP_START, false);
		defaultValue = EmptyMeasurePolicy.INSTANCE;
	}

	public static final void Box(Modifier modifier, Composer composer, int i) {
		ComposerImpl a = (ComposerImpl) composer;
		a.V(-211209833);
		// Combines g's result into the low bits of i: with i = 0, a true result gives 4 and a
		// false one gives 2. The next test then receives (4 & 3) != 2 as true and (2 & 3) != 2 as
		// false, along with bit 0.
		int a1 = (a.g(modifier) ? 4 : 2) | i;
		if (a.K(a1 & 1, (a1 & 3) != 2)) {
			int compoundKeyHash = a.P;
			Modifier materialized = CubicBuilder.materializeModifier(a, modifier);
			CompositionLocalMap d = a.m();
			ComposeUiNode.Companion.getClass();
			NodeFactory updater = ComposeUiNodeCompanion.CONSTRUCTOR;
			a.X();
			if (a.O) {
				a.l(updater);
			} else {
				a.h0();
			}
			// These three setters run after either branch of the O test above, so the node
			// receives the current policy, locals and modifier in both cases.
			NodeUpdater.set(a, ComposeUiNodeCompanion.SET_MEASURE_POLICY, defaultValue);
			NodeUpdater.set(a, ComposeUiNodeCompanion.SET_LOCALS, d);
			NodeUpdater.set(a, ComposeUiNodeCompanion.SET_MODIFIER, materialized);
			NodeSetter setCompositeKeyHash = ComposeUiNodeCompanion.SET_COMPOSITE_KEY_HASH;
			// The key hash is written only when O is set or the value H returns differs from
			// compoundKeyHash, so an unchanged hash is not written again.
			if (a.O || !Intrinsics.areEqual(a.H(), Integer.valueOf(compoundKeyHash))) {
				StringFormatter.updateCompositeKeyHash(compoundKeyHash, a, compoundKeyHash, setCompositeKeyHash);
			}
			a.p(true);
		} else {
			a.N();
		}
		ScopeUpdate r = a.r();
		// The restart block is attached only when r returns a scope; it captures the same modifier
		// and flags i, with lambda index 0.
		if (r != null) {
			r.block = new RestartLambda(modifier, i, 0);
		}
	}

	// Places a child using its own alignment if it has one, otherwise the box alignment.
	public static final void applyTransform(PlacementScope scope, Placeable placeable, Measurable node,
		TextDirection layoutDirection, int boxWidth, int boxHeight, Alignment transformOrigin) {

		Object foundTransform = node.getParentData();
		BoxChildDataNode taggedTransform;
		if (foundTransform instanceof BoxChildDataNode) {
			taggedTransform = (BoxChildDataNode) foundTransform;
		} else {
			taggedTransform = null;
		}

		Alignment transform = transformOrigin;
		if (taggedTransform != null) {
			Alignment childAlignment = taggedTransform.alignment;
			if (childAlignment != null)
				transform = childAlignment;
		}

		// Packs the width into the high 32 bits and the height into the low 32 bits; the mask
		// stops a negative height from sign-extending over the width. For example, width 3 and
		// height 5 give 0x0000000300000005.
		long placeableSize = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
		long boxSize = (long) boxWidth << 32 | boxHeight & 0xffffffffL;
		// The cast requires both the child's alignment and transformOrigin to be BiasAlignment
		// instances; anything else throws a ClassCastException.
		long position =
			((BiasAlignment) transform).a(placeableSize, boxSize, layoutDirection);
		PlacementScope.e(scope, placeable, position);
	}

	// One measure policy per standard alignment.
	public static final MutableScatterMap buildMap(boolean needsMinSize) {
		// The initial capacity of 9 matches the nine alignments added below.
		MutableScatterMap cache = new MutableScatterMap(9);
		BiasAlignment alignment = Alignments.TOP_START;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.TOP_CENTER;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.TOP_END;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.CENTER_START;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.CENTER;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.CENTER_END;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.BOTTOM_START;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.BOTTOM_CENTER;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		alignment = Alignments.BOTTOM_END;
		cache.set(alignment, new BoxMeasurePolicy(alignment, needsMinSize));
		return cache;
	}

	public static final MeasurePolicy getOrCreate(Alignment alignment, boolean matchParentSize) {
		MutableScatterMap cache = matchParentSize ? cacheTrue : cacheFalse;
		MeasurePolicy result = (MeasurePolicy) cache.get(alignment);
		// Alignments outside the nine cached ones get a new policy on every call, and that policy
		// is not stored in the cache.
		return result == null ? new BoxMeasurePolicy(alignment, matchParentSize) : result;
	}
}
