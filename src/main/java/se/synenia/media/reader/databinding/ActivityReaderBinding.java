/*
 * Holds direct references to the views of the reader activity's layout, each looked up by id once
 * when the binding is made. Callers get a binding from inflate, which inflates a fresh
 * activity_reader layout with no parent, or from bind, which wraps a view that is already
 * inflated; both end in the private constructor. The root is kept for getRoot, and every public
 * field points at a child found under that root, so the fields never change after construction.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import se.synenia.media.reader.R;
import se.synenia.media.reader.audio.AudioPlayerView;
import se.synenia.media.reader.widget.ArticleListView;
import se.synenia.media.reader.widget.DotIndicatorView;

/** View binding of layout/activity_reader. */
public final class ActivityReaderBinding {
    /**
     * The view that everything below is searched under; getRoot hands it back so the caller can
     * set it as the activity content.
     */
    private final View root;
    public final ViewGroup fragmentReaderLayout;
    public final ViewGroup topBar;
    public final View topBarDivider;
    public final ImageButton closeButton;
    public final ImageButton articleListOpenButton;
    public final TextView sectionNameLabel;
    public final DotIndicatorView dotIndicator;
    public final ImageButton shareButton;
    public final ImageButton fontSettings;
    public final ViewPager2 articleViewPager;
    public final FrameLayout relatedArticleContainer;
    public final ArticleListView articleList;
    public final AudioPlayerView audioPlayer;
    public final View bottomBarDivider;
    public final ViewGroup navigationBar;
    public final ImageButton rewindButton;
    public final ImageButton playButton;
    public final ImageButton pauseButton;
    public final ImageButton forwardButton;
    public final TextView ttsSpeedIndicator;

    /**
     * findViewById searches the whole tree under root; an id absent from the layout leaves that
     * field null, as nothing here checks the results.
     */
    private ActivityReaderBinding(View root) {
        this.root = root;
        fragmentReaderLayout = root.findViewById(R.id.fragment_reader_layout);
        topBar = root.findViewById(R.id.top_bar);
        topBarDivider = root.findViewById(R.id.top_bar_divider);
        closeButton = root.findViewById(R.id.close_button);
        articleListOpenButton = root.findViewById(R.id.article_list_open_button);
        sectionNameLabel = root.findViewById(R.id.section_name_label);
        dotIndicator = root.findViewById(R.id.dot_indicator);
        shareButton = root.findViewById(R.id.share_button);
        fontSettings = root.findViewById(R.id.font_settings);
        articleViewPager = root.findViewById(R.id.article_view_pager);
        relatedArticleContainer = root.findViewById(R.id.related_article_container);
        articleList = root.findViewById(R.id.article_list);
        audioPlayer = root.findViewById(R.id.audio_player);
        bottomBarDivider = root.findViewById(R.id.bottom_bar_divider);
        navigationBar = root.findViewById(R.id.navigation_bar);
        rewindButton = root.findViewById(R.id.rewind_button);
        playButton = root.findViewById(R.id.play_button);
        pauseButton = root.findViewById(R.id.pause_button);
        forwardButton = root.findViewById(R.id.forward_button);
        ttsSpeedIndicator = root.findViewById(R.id.tts_speed_indicator);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the view detached, and the root
     * element's layout_ attributes are not applied until the caller adds getRoot to a parent.
     */
    public static ActivityReaderBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_reader, null, false));
    }

    /**
     * No check is made on the view: it must be the root of activity_reader, or hold the same ids,
     * for the fields to be filled.
     */
    public static ActivityReaderBinding bind(View view) {
        return new ActivityReaderBinding(view);
    }
}
