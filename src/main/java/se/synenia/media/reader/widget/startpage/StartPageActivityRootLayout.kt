/*
 * Custom root layout for the start page that overrides focus movement. Moving up from a bottom
 * navigation item goes to the view pager, and moving down from show_downloaded_text goes to the
 * tab bar while the no-internet holder is visible. Focus entering with no previous rectangle lands
 * on the tab bar. binding is set in onFinishInflate, so the focus overrides that use it must run
 * only after inflation.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomnavigation.BottomNavigationItemView

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ActivityStartPageBinding

/**
 * Redirects focus between the view pager, the no-internet holder and the tab bar.
 */
class StartPageActivityRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    override fun focusSearch(focused: View?, direction: Int): View? {
        return when {
            // The return value of requestFocus is ignored: the pager is returned even if it could
            // not take focus. If the pager view is missing, the default search applies.
            focused is BottomNavigationItemView -> {
                if (direction == FOCUS_UP) {
                    findViewById<ViewGroup>(R.id.view_pager)?.let {
                        it.requestFocus()
                        return@focusSearch it
                    }
                }

                return super.focusSearch(focused, direction)
            }
            // The jump happens only while the holder is visible; when it is hidden or missing, the
            // default search picks the next view down.
            focused?.id == R.id.show_downloaded_text && direction == FOCUS_DOWN -> {
                findViewById<ViewGroup>(R.id.no_internet_holder)?.let {
                    if (it.visibility == VISIBLE) {
                        binding.tabBar.requestFocus()
                        return@focusSearch binding.tabBar
                    }
                }

                return super.focusSearch(focused, direction)
            }
            else -> super.focusSearch(focused, direction)
        }
    }

    /**
     * Reading this before onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityStartPageBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to the already inflated children of this layout rather than inflating new ones.
        binding = ActivityStartPageBinding.bind(this)
    }

    /** Puts the initial focus on the tab bar. */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return if (previouslyFocusedRect == null) {
            binding.tabBar.requestFocus()
        } else {
            // A known previous rectangle keeps the normal descendant search, so directional focus
            // entry is not forced to the tab bar.
            super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
        }
    }
}
