package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class StartPageComponentAwareScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ScrollView(context, attrs, defStyleAttr) {

    /**
     * This function iterates up the view hierarchy from the input [view] until it finds the
     * ancestor whose parent is the content view of this scrollview. That ancestor is a component
     * and is returned. If there is no such ancestor, the topmost view ancestor is returned.
     */
    private fun findParentComponentView(view: View): View {
        var targetView = view
        var parent = targetView.parent
        // The loop stops once the parent is this scroll view's single content child. The returned
        // view is then a direct child of that content view. A view outside it climbs to its
        // topmost View ancestor instead.
        val componentView = getChildAt(0)
        while (parent != null &&
            parent is View &&
            parent != componentView) {
            targetView = parent!!
            parent = targetView.parent
        }
        return targetView
    }

    /**
     * When this view changes size while a view other than this container has focus, we check
     * whether the focused view was within the previously visible area. If it was, we scroll this
     * container so that the component wrapping the focused view is visible.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val focusedView = findFocus()
        if (focusedView != null && this !== focusedView) {
            val rect = Rect()
            focusedView.getDrawingRect(rect)
            offsetDescendantRectToMyCoords(focusedView, rect)
            // Uses oldh, so this checks overlap with the area visible before the resize. For
            // example, scrollY 500 and oldh 800 give 500..1300, and a view spanning 1200..1250
            // counts.
            val compVisible = rect.bottom >= scrollY && rect.top <= scrollY + oldh
            if (compVisible) {
                val componentView = findParentComponentView(focusedView)
                componentView.getDrawingRect(rect)
                offsetDescendantRectToMyCoords(componentView, rect)
                // This measures against the new height. It is 0 when the whole component already
                // fits, so nothing scrolls.
                val scrollDelta = computeScrollDeltaToGetChildRectOnScreen(rect)
                if (scrollDelta != 0) { scrollBy(0, scrollDelta) }
            }
        }
    }

    override fun scrollToDescendant(child: View) {
        // Scrolls the whole enclosing component into view rather than only the requested child.
        super.scrollToDescendant(findParentComponentView(child))
    }
}
