/*
 * Builds a black frame holding a subclass's media view at full size and a dimmed caption strip
 * along its bottom. The adapter given to init is shared state: taps on the media toggle its
 * overlay flag, a newly built view reads that flag to decide whether the caption starts shown, and
 * becoming visible hands the caption, as HTML, to the adapter's reader. captionView exists only
 * between onCreateView and onDestroyView, so setTextAlpha and setTextVisible do nothing outside
 * that span.
 */
package se.synenia.media.reader.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import se.synenia.media.reader.activity.SlideshowAdapter;

/**
 * A page of the slideshow: a media item with its caption laid over the bottom. Tapping the item
 * shows or hides the captions and the close button; the page's caption is what the slideshow's
 * reader reads while the page is shown.
 */
public abstract class SlideshowFragment extends Fragment {
    private SlideshowAdapter adapter;
    private Spanned caption;
    private TextView captionView;

    /**
     * Must run before the view is built, since onCreateView reads both values; either may be null.
     */
    protected void init(SlideshowAdapter adapter, Spanned caption) {
        this.adapter = adapter;
        this.caption = caption;
    }

    protected SlideshowAdapter getSlideshowAdapter() {
        return adapter;
    }

    /** The view showing the media item. */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        View content = createContentView(inflater, root);
        content.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.toggleOverlayVisible();
            }
        });
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        captionView = new TextView(requireContext());
        // 16dp in pixels: at density 2.0 that is 32 px on each side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        captionView.setPadding(padding, padding, padding, padding);
        captionView.setTextColor(Color.WHITE);
        // Black with alpha 0x99 of 0xFF, about 60% opaque, so the media shows through behind the
        // text.
        captionView.setBackgroundColor(0x99000000);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        captionView.setText(caption);
        // With no adapter the caption starts shown; otherwise it follows the adapter's overlay
        // flag that the click listener above toggles.
        boolean overlayVisible = adapter == null || adapter.isOverlayVisible();
        setTextVisible(overlayVisible && caption != null);
        root.addView(captionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onDestroyView() {
        captionView = null;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page being shown gives the reader its caption to read.
        if (isVisibleToUser && adapter != null && caption != null) {
            adapter.getReader().setArticle(null, Html.toHtml(caption, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE));
        }
    }

    /**
     * Any alpha above zero makes a caption visible again even after setTextVisible(false) set it
     * to GONE; alpha 0 keeps the view's visibility, so it stays in place but transparent.
     */
    public void setTextAlpha(float alpha) {
        if (captionView != null) {
            captionView.setAlpha(alpha);
            if (alpha > 0f && caption != null) {
                captionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Visibility also needs a caption, but alpha follows visible alone, so with no caption the
     * view stays GONE whatever is passed.
     */
    public void setTextVisible(boolean visible) {
        if (captionView != null) {
            captionView.setVisibility(visible && caption != null ? View.VISIBLE : View.GONE);
            captionView.setAlpha(visible ? 1f : 0f);
        }
    }
}
