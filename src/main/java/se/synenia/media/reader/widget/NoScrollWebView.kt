/*
 * Disables all scrolling on a WebView by overriding every scroll entry point. Callbacks, scroller
 * computation and scrollTo do nothing, and both canScroll checks answer false, so the content
 * stays at its initial offset.
 */
package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NoScrollWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {}

    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun computeScroll() {}

    /**
     * Left empty so that programmatic moves, including View.scrollBy, which routes through
     * scrollTo, leave the offset unchanged.
     */
    override fun scrollTo(x: Int, y: Int) {}
}
