/*
 * Turns a Failure result into a throw of its stored exception and lets every other value pass.
 */
package unnamed;

public abstract class ThrowingHelper {
   public static final StateSymbol instance = new StateSymbol(1);

   public static void throwIfFailure(Object result) {
      try {
         if (result instanceof Failure) {
            throw ((Failure)result).exception;
         }
      } catch (Throwable thrown) {
         // Going through rethrow lets a checked exception escape unwrapped; rethrow never returns,
         // so this throw only satisfies Java's flow rules.
         throw rethrow(thrown);
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
