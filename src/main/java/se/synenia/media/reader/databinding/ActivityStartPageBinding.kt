/*
 * Wraps the start page layout, whose root must be a StartPageActivityRootLayout, and exposes its
 * pager, no-internet holder and tab bar.
 */
package se.synenia.media.reader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import se.synenia.media.reader.R
import se.synenia.media.reader.widget.startpage.StartPageActivityRootLayout

/** View binding of layout/activity_start_page. */
class ActivityStartPageBinding private constructor(val root: StartPageActivityRootLayout) {
    /**
     * The !! throws during construction if the layout lacks this id, so a mismatched layout fails
     * at bind time rather than on first use.
     */
    val viewPager: ViewGroup = root.findViewById<ViewGroup>(R.id.view_pager)!!
    val noInternetHolder: ViewGroup = root.findViewById<ViewGroup>(R.id.no_internet_holder)!!
    val tabBar: BottomNavigationView = root.findViewById<BottomNavigationView>(R.id.tab_bar)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityStartPageBinding =
            bind(inflater.inflate(R.layout.activity_start_page, null, false))

        /**
         * The cast throws ClassCastException when the view is not a StartPageActivityRootLayout.
         */
        @JvmStatic
        fun bind(view: View): ActivityStartPageBinding = ActivityStartPageBinding(view as StartPageActivityRootLayout)
    }
}
