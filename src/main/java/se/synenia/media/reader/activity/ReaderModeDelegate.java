package se.synenia.media.reader.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands article ids between reading-mode activities: reads the id that a started reader returned
 * and sets the id shown last as this activity's result.
 */
public class ReaderModeDelegate {
    private final Activity activity;

    public ReaderModeDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The article id of a successful {@link ReadingModeActivity#REQUEST_ARTICLE_ID} result, or null
     * for any other result or one without an id.
     */
    public Integer readOnArticleIdResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ReadingModeActivity.REQUEST_ARTICLE_ID || resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra(ReadingModeActivity.RESULT_ARTICLE_ID)) {
            return null;
        }
        int articleId = data.getIntExtra(ReadingModeActivity.RESULT_ARTICLE_ID, -1);
        return articleId != -1 ? articleId : null;
    }

    /** Returns the article id to the caller; an unknown id (-1) leaves the result as it is. */
    public void setActivityResult(int articleId) {
        if (articleId == -1) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ReadingModeActivity.RESULT_ARTICLE_ID, articleId));
    }
}
