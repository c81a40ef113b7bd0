/*
 * Adds each leaf node it is given to its NodeState and exposes that state.
 */
package unnamed;

public final class DelegatingHandler implements NodeHandler, StateOwner {
   public final NodeState state;

   public DelegatingHandler(NodeState state) {
      this.state = state;
   }

   @Override
   public final void handle(LeafNode node) {
      state.add(node);
   }

   @Override
   public final NodeState getState() {
      return state;
   }

   @Override
   public final NodeHandler copyEmpty() {
      // The copy gets a fresh NodeState(0, false) and does not share this one.
      return new DelegatingHandler(new NodeState(0, false));
   }
}
