/*
 * Replays one of five animation or content composables, chosen by kind, as a two-argument function
 * of a composer handle and a changed value. Four untyped slots and one content function carry the
 * captured arguments, and each branch of invoke casts the slots back to the types its target
 * expects. The two dedicated constructors fix kind 2 (plain content render) and kind 4 (crossfade
 * over a transition); the general constructor takes the kind from its caller.
 */
package unnamed;

public final class ComposeContentWrapper extends LambdaBase implements TwoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;
    public final ComposableContent composer;
    public final int changed;

    /**
     * The four slots are handed to render in the order first, second, fourth, third, which is also
     * the order this constructor takes them.
     */
    public ComposeContentWrapper(ComposableContent composer, Object first, Object second, Object fourth, Object third, int changed) {
        this.kind = 2;
        this.composer = composer;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
        super(2);
    }

    /**
     * Unlike the general constructor, this one puts the animation spec in third and the content
     * key in fourth, the layout the fallthrough branch of invoke reads.
     */
    public ComposeContentWrapper(AnimationTransition transition, ModifierChain modifier, FiniteAnimSpec animationSpec, ContentBuilderFunction contentKey, ComposableContent composer, int changed) {
        this.kind = 4;
        this.first = transition;
        this.second = modifier;
        this.third = animationSpec;
        this.fourth = contentKey;
        this.composer = composer;
        this.changed = changed;
        super(2);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ComposerHandle handle = (ComposerHandle)composerArg;
                ((Number)changedArg).intValue();
                AnimationTransition transition = (AnimationTransition)this.first;
                ModifierChain modifier = (ModifierChain)this.second;
                // For kind 0, fourth carries the first content function and third the second,
                // following the general constructor's parameter order.
                ContentBuilderFunction firstContent = (ContentBuilderFunction)this.fourth;
                ContentBuilderFunction secondContent = (ContentBuilderFunction)this.third;
                int flags = ListFactory.updateChangedFlags(changed | 1);
                androidx.compose.animation.a.a(transition, modifier, firstContent, secondContent, composer, handle, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposerHandle handle = (ComposerHandle)composerArg;
                ((Number)changedArg).intValue();
                AnimationTransition transition = (AnimationTransition)this.first;
                ModifierChain modifier = (ModifierChain)this.second;
                EnterAnimation enter = (EnterAnimation)this.fourth;
                ExitAnimation exit = (ExitAnimation)this.third;
                int flags = ListFactory.updateChangedFlags(changed | 1);
                androidx.compose.animation.b.c(transition, modifier, enter, exit, composer, handle, flags);
                return UnitValue.INSTANCE;
            }
            case 2: {
                ComposerHandle handle = (ComposerHandle)composerArg;
                ((Number)changedArg).intValue();
                // Bit 1 is ORed into the result of updateChangedFlags rather than into its input
                // as in the other branches, so the flags handed to render always have bit 1 set.
                int flags = ListFactory.updateChangedFlags(changed) | 1;
                composer.render(first, second, fourth, third, handle, flags);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ComposerHandle handle = (ComposerHandle)composerArg;
                ((Number)changedArg).intValue();
                Boolean targetState = (Boolean)this.first;
                ModifierChain modifier = (ModifierChain)this.second;
                // Kind 3 needs a Boolean target state in first, the animation spec in fourth and a
                // String label in third; any other types fail with ClassCastException.
                FiniteAnimSpec animationSpec = (FiniteAnimSpec)this.fourth;
                String label = (String)this.third;
                int flags = ListFactory.updateChangedFlags(changed | 1);
                CrossfadeFunctions.crossfade(targetState, modifier, animationSpec, label, composer, handle, flags);
                return UnitValue.INSTANCE;
            }
        }
        // Reached for kind 4 and for any kind from the general constructor outside 0 to 3.
        ComposerHandle handle = (ComposerHandle)composerArg;
        ((Number)changedArg).intValue();
        AnimationTransition transition = (AnimationTransition)this.first;
        ModifierChain modifier = (ModifierChain)this.second;
        FiniteAnimSpec animationSpec = (FiniteAnimSpec)this.third;
        ContentBuilderFunction contentKey = (ContentBuilderFunction)this.fourth;
        int flags = ListFactory.updateChangedFlags(changed | 1);
        CrossfadeFunctions.crossfadeTransition(transition, modifier, animationSpec, contentKey, composer, handle, flags);
        return UnitValue.INSTANCE;
    }

    /**
     * The caller's kind must agree with the types it places in first, fourth and third, because
     * invoke casts them without checking.
     */
    public ComposeContentWrapper(Object first, ModifierChain modifier, Object fourth, Object third, ComposableContent composer, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = modifier;
        this.fourth = fourth;
        this.third = third;
        this.composer = composer;
        this.changed = changed;
        super(2);
    }
}
