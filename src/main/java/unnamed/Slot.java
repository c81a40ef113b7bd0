/*
 * Links a ScopeUpdate key and an index to a value that can be replaced later.
 */
package unnamed;

public final class Slot {
   public final ScopeUpdate key;
   public final int index;
   public Object value;

   public Slot(ScopeUpdate key, int index, Object value) {
      this.key = key;
      this.index = index;
      this.value = value;
   }
}
