package unnamed;

import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt;

public final class NestedScrollComposable implements Function3 {
    public final float minHeight;

    public final ContentBuilderFunction nestedScrollConnectionFactory;

    public NestedScrollComposable(float minHeight, ContentBuilderFunction nestedScrollConnectionFactory) {
        this.minHeight = minHeight;
        this.nestedScrollConnectionFactory = nestedScrollConnectionFactory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier composed = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).intValue();
        Intrinsics.checkNotNullParameter(composed, "$this$composed");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-2018586318);
        Object rememberedValue = composerImpl.rememberedValue();
        EmptyMarker companion = ComposerCompanion.EMPTY;
        // The empty marker means this slot has never been filled, so the holder is created once
        // and then reused on every recomposition.
        if (rememberedValue == companion) {
            rememberedValue = new AnimatedFloat(0.0f);
            composerImpl.updateRememberedValue(rememberedValue);
        }
        AnimatedFloat mutableStateHolder = (AnimatedFloat) rememberedValue;
        Object rememberedValue2 = composerImpl.rememberedValue();
        // Remembered slots are matched by call order, so these rememberedValue calls must keep the
        // same sequence on every pass.
        if (rememberedValue2 == companion) {
            rememberedValue2 = DurationMath.mutableStateOf(VisibilityState.Show);
            composerImpl.updateRememberedValue(rememberedValue2);
        }
        MutableState mutableState = (MutableState) rememberedValue2;
        float f = this.minHeight;
        boolean changed = composerImpl.changed(f);
        Object rememberedValue3 = composerImpl.rememberedValue();
        // The connection is rebuilt when minHeight changes or on first composition; a change in
        // the factory alone keeps the remembered connection.
        if (changed || rememberedValue3 == companion) {
            rememberedValue3 = new VisibilityScrollConnection(f, nestedScrollConnectionFactory, mutableStateHolder, mutableState);
            composerImpl.updateRememberedValue(rememberedValue3);
        }
        VisibilityScrollConnection obj4 = (VisibilityScrollConnection) rememberedValue3;
        // Composed modifier factory that attaches a nested-scroll connection to the receiving
        // modifier. Inside one replaceable group it remembers an animated float starting at 0, a
        // mutable state starting at Show, and a VisibilityScrollConnection built from the minimum
        // height, the factory and those two holders, then installs the connection through
        // nestedScroll.
        Modifier result = NestedScrollModifierKt.nestedScroll(composed, obj4, null);
        // Closes the group opened above; the start and end calls must stay paired or the
        // composer's slot tracking breaks.
        composerImpl.end(false);

        return result;
    }
}
