/*
 * Captures the arguments for a later call to androidx.compose.material3.a.a, so a composer can run
 * that call again as a two-argument function. The changed argument is read but ignored, and the
 * flags are rebuilt from the captured ones.
 */
package unnamed;

public final class ComposableContentLambda extends LambdaBase implements BinaryFunction {
   public final boolean darkTheme;
   public final ModifierChain shape;
   public final int changedFlags;
   public final boolean dynamicColor;
   public final StylePalette typography;
   public final ContentBuilderFunction content;

   public ComposableContentLambda(boolean darkTheme, ContentBuilderFunction content, ModifierChain shape, boolean dynamicColor, StylePalette typography, int changedFlags) {
      super(2);
      this.darkTheme = darkTheme;
      this.content = content;
      this.shape = shape;
      this.dynamicColor = dynamicColor;
      this.typography = typography;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerHandle composer = (ComposerHandle)composerArg;
      ((Number)changedArg).intValue();
      // Bit 0 is ORed into the captured flags before updateChangedFlags, so captured 6 becomes 7
      // and captured 7 stays 7.
      int changed = ListFactory.updateChangedFlags(changedFlags | 1);
      androidx.compose.material3.a.a(darkTheme, content, shape, dynamicColor, typography, composer, changed);
      return UnitValue.INSTANCE;
   }
}
