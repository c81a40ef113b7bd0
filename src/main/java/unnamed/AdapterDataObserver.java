/*
 * Forwards adapter data-set change and invalidation events to one target, chosen by the kind code
 * given at construction: a wrapping adapter (0), a list popup (1), a tab layout (2) or a change
 * callback (any other kind). The target is cast on each event to the type its kind implies, so a
 * mismatched pair fails with a ClassCastException only when an event arrives.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.tabs.TabLayout;

public final class AdapterDataObserver extends DataSetObserver {
   public final Object target;
   public final int kind;

   public AdapterDataObserver(Object objectToObserve, int kind) {
      this.kind = kind;
      this.target = objectToObserve;
   }

   @Override
   public final void onChanged() {
      switch (kind) {
         case 0:
            WrappingAdapter adapter = (WrappingAdapter)this.target;
            adapter.dataValid = true;
            adapter.notifyDataSetChanged();
            break;
         case 1:
            ListPopupWindow popup = (ListPopupWindow)this.target;
            // Only a popup already on screen is shown again, so a data change never opens a hidden
            // popup.
            if (popup.isShowing()) {
               popup.show();
            }
            break;
         case 2:
            TabLayout tabLayout = (TabLayout)this.target;
            tabLayout.i();
            break;
         // On a change, super runs first and then the ChangeCallback fires; on invalidation only
         // super runs.
         default:
            super.onChanged();
            ChangeCallback callback = (ChangeCallback)this.target;
            callback.invoke();
      }
   }

   @Override
   public void onInvalidated() {
      switch (kind) {
         case 0:
            WrappingAdapter adapter = (WrappingAdapter)this.target;
            adapter.dataValid = false;
            adapter.notifyDataSetInvalidated();
            break;
         case 1:
            ((ListPopupWindow)this.target).dismiss();
            break;
         case 2:
            ((TabLayout)this.target).i();
            break;
         default:
            super.onInvalidated();
      }
   }
}
