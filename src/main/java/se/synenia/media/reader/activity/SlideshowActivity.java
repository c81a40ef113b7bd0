/*
 * Full-screen pager over an article's images and videos, with a close button and an "x of y" page
 * counter. startActivity stores its arguments in the static sParams. onCreate reads them, builds a
 * SlideshowAdapter from the document fragments and jumps to the start item. The Reader is stopped
 * on pause and restarted on resume only in reading mode. Leaving by back or close while reading
 * also stops it and posts a sticky MediaButtonEvent.
 */
package se.synenia.media.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.ActivitySlideshowBinding;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

import androidx.viewpager.widget.ViewPager;

public class SlideshowActivity extends AppCompatActivity {

    /**
     * Params pass through a static field, not intent extras. onCreate needs startActivity to have
     * set this earlier in the same process; a slideshow recreated in a new process closes.
     */
    static private SlideshowActivityParams sParams;

    private Reader reader = null;
    private boolean reading = false;

    private SlideshowAdapter adapter = null;
    private ActivitySlideshowBinding viewBinding = null;

    public SlideshowActivity() {
        super(R.layout.activity_slideshow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivitySlideshowBinding.bind(findViewById(R.id.rootLayout));
        // The close listener is attached before the params check; with no params the activity
        // finishes right away.
        viewBinding.closeButton.setOnClickListener(v -> handleCloseClick());
        if (sParams == null) {
            finish();
            return;
        }

        final Issue issue = sParams.getIssue();
        final Article article = sParams.getArticle();
        reading = sParams.isReading();
        reader = new Reader();

        adapter = new SlideshowAdapter(getSupportFragmentManager(),
                issue.getIdentifier(),
                article,
                sParams.getDocumentFragments(),
                reader,
                viewBinding.closeButton);

        // The counter appears only when there is more than one page; a slideshow with one item
        // hides it.
        if (adapter.getCount() > 1) {
            viewBinding.pageNumber.setVisibility(View.VISIBLE);
            updatePageNumber();
        } else {
            viewBinding.pageNumber.setVisibility(View.GONE);
        }

        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageNumber();
            }
        });


        // The page-change listener is attached before the adapter and start item are set, so later
        // page selections refresh the counter.
        viewBinding.viewPager.setAdapter(adapter);
        viewBinding.viewPager.setCurrentItem(sParams.getStartItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        reader.stopReading();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (reading) {
            reader.startReading();
        }
    }

    /**
     * Each call replaces the previous params, and the next onCreate uses only the latest values.
     */
    public static void startActivity(Context context, Issue issue, Article article, List<DocumentFragment> documentFragments, boolean reading, int startItem) {
        SlideshowActivity.sParams = new SlideshowActivityParams(issue, article, documentFragments, reading, startItem);
        context.startActivity(new Intent(context, SlideshowActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The reading check runs after super.onBackPressed(), so a close tap, which calls this
        // method, also stops the reader.
        super.onBackPressed();

        if (reading) {
            reader.stopReading();
            // Posted sticky, so a subscriber that registers later still receives the event.
            EventBus.getDefault().postSticky(new MediaButtonEvent());
        }
    }

    private void handleCloseClick() {
        onBackPressed();
    }

    private String getPageNumberText() {
        // getCurrentItem is zero-based, hence the +1; the third of five pages reads with 3 and 5.
        return getString(se.synenia.media.reader.base.R.string.x_of_x,
                viewBinding.viewPager.getCurrentItem() + 1, adapter.getCount());
    }

    private void updatePageNumber() {
        viewBinding.pageNumber.setText(getPageNumberText());
    }

}
