package se.synenia.media.reader.job;

import android.content.Context;
import android.content.Intent;

import se.synenia.media.reader.R;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenly.domain.model.net.DataResult;

/**
 * Asks the server for a share link of an article and offers it to the share sheet. Runs on an API
 * request thread; the callbacks run on the main thread: onSuccess once the share sheet is opened,
 * onError (with a message to show) when no link could be made.
 */
public class ShareArticleJob implements Runnable {
    private final Context context;
    private final String issueId;
    private final int articleId;
    private final Runnable onSuccess;
    private final ParametrizedRunnable<String> onError;

    public ShareArticleJob(Context context, String issueId, int articleId, Runnable onSuccess, ParametrizedRunnable<String> onError) {
        this.context = context;
        this.issueId = issueId;
        this.articleId = articleId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void run() {
        String url = null;
        if (issueId != null) {
            try {
                DataResult<String> result = RepositoryFactory.obtainRepo().shareArticle(issueId, articleId);
                url = result.getOrNull();
            } catch (RuntimeException e) {
                url = null;
            }
        }

        if (url == null || url.isEmpty()) {
            onError.setArgs(context.getString(R.string.share_article_error));
            Dispatch.async.main(onError);
            return;
        }

        final String shareUrl = url;
        Dispatch.async.main(() -> {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, shareUrl);
            context.startActivity(Intent.createChooser(send, null));
            onSuccess.run();
        });
    }
}
