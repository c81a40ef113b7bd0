/*
 * Pager adapter that keeps only the media items (images and videos) from the document fragments
 * and creates a slideshow page for each one on demand. Created page fragments are cached by
 * position and removed when the pager destroys them, so the overlay toggle reaches only pages that
 * are alive. toggleOverlayVisible fades captions and the close button out, or back in, over 0.2,
 * cancelling any running fade first. Each page receives this adapter, which gives it the Reader
 * and the overlay state.
 */
package se.synenia.media.reader.activity;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.fragment.ImageSlideshowFragment;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.fragment.VideoSlideshowFragment;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentImageContainer;
import se.synenia.media.reader.model.articlereader.FragmentMediaItemContainer;
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.IssueIdentifier;

import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Contains the required Fragments for a slide show.
 */
public class SlideshowAdapter extends FragmentStatePagerAdapter {

    private final IssueIdentifier issueIdentifier;
    private final Article article;

    private final Reader reader;

    private final View closeButton;
    private AnimatedValue animatedValue = null;

    private boolean overlayVisible = true;

    /**
     * Holds only positions whose fragments are currently alive, keyed by pager position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Positions index this filtered list, not the original one, and getCount is its size.
     */
    private final List<FragmentMediaItemContainer> items = new ArrayList<>();

    /**
     * Standard constructor.
     *
     * @param fragmentManager  the fragment manager
     * @param issueIdentifier the parent Issue
     * @param article         the parent Article
     * @param items           the list of all Image- and Video Fragments
     * @param reader          a reader instance, used when playing text
     */
    public SlideshowAdapter(FragmentManager fragmentManager,
                            IssueIdentifier issueIdentifier,
                            Article article,
                            List<DocumentFragment> items,
                            Reader reader,
                            View closeButton) {
        super(fragmentManager);

        // Example: [text, image, text, video] keeps [image, video], so the count is 2, the image
        // is at position 0 and the video at position 1.
        for (final DocumentFragment item: items) {
            if (item instanceof FragmentMediaItemContainer) {
                this.items.add((FragmentMediaItemContainer) item);
            }
        }

        this.issueIdentifier = issueIdentifier;
        this.article = article;
        this.reader = reader;
        this.closeButton = closeButton;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry keeps destroyed fragments out of the cache, so getItem creates a
        // fresh one and the fades skip it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is; otherwise one is built from the item at this
        // position.
        Fragment fragment = fragments.get(position);

        if (fragment == null) {
            final FragmentMediaItemContainer item = items.get(position);
            // For an image, the reference is passed straight to the page; for a video, it is
            // looked up as a hash on the article. The caption is optional, and a missing one
            // passes null text.
            final String reference = item.getReferenceFragment().getReference();
            Spanned text = null;
            if (item.getCaptionFragment() != null) {
                text = item.getCaptionFragment().getText();
            }

            if (item instanceof FragmentImageContainer) {
                final ImageSlideshowFragment imageFragment = ImageSlideshowFragment.newInstance(this, reference, text);
                fragments.put(position, imageFragment);
                return imageFragment;
            } else if (item instanceof FragmentVideoContainer) {
                fragment = VideoSlideshowFragment.newInstance(this, article.getVideoByHash(reference), text);
                fragments.put(position, fragment);
            }
        }

        return fragment;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isOverlayVisible() {
        return overlayVisible;
    }

    public void toggleOverlayVisible() {
        // Stopping the running fade keeps two animations from writing alpha at once.
        if (animatedValue != null) {
            animatedValue.stopAnimation();
        }

        if (overlayVisible) {
            overlayVisible = false;

            // Fading out starts from the close button's current alpha, so reversing partway
            // through a fade-in continues from where it stopped. At the end, captions and the
            // button are hidden.
            animatedValue = new AnimatedValue() {
                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }

                @Override
                public void onEnd(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(false);
                        }
                    }
                    closeButton.setVisibility(View.GONE);
                }
            }.from(closeButton.getAlpha()).to(0.0, 0.2).animate();
        } else {
            // Views are made visible before the alpha ramps up from 0, so the fade-in can be seen.
            overlayVisible = true;

            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.valueAt(i) instanceof SlideshowFragment) {
                    ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(true);
                }
            }
            closeButton.setVisibility(View.VISIBLE);

            animatedValue = new AnimatedValue() {
                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }

                @Override
                public void onEnd(float value) {
                    // Visibility is set again at the end so every live page shows its text once
                    // the fade completes.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(true);
                        }
                    }
                    closeButton.setVisibility(View.VISIBLE);
                }
            }.from(0.0).to(1.0, 0.2).animate();
        }
    }
}
