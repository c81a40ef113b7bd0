/*
 * Keeps the slideshow layout's pager, close button and page number label, each found by id under
 * the root once, when the binding is made through inflate or bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.R;

/** View binding of layout/activity_slideshow. */
public final class ActivitySlideshowBinding {
    private final View root;
    public final ViewPager viewPager;
    public final ImageButton closeButton;
    public final TextView pageNumber;

    /**
     * A view lacking one of these ids leaves that field null.
     */
    private ActivitySlideshowBinding(View root) {
        this.root = root;
        viewPager = root.findViewById(R.id.view_pager);
        closeButton = root.findViewById(R.id.close_button);
        pageNumber = root.findViewById(R.id.page_number);
    }

    public View getRoot() {
        return root;
    }

    /**
     * The view is returned unattached; the caller adds getRoot itself.
     */
    public static ActivitySlideshowBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_slideshow, null, false));
    }

    public static ActivitySlideshowBinding bind(View view) {
        return new ActivitySlideshowBinding(view);
    }
}
