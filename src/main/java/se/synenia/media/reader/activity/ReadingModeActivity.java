/*
 * Base activity for screens that show an issue. It tracks two issues: the context issue that was
 * first opened and the issue currently shown. IssueContainer fills both lazily from
 * application-wide state, writes their title and issue ids into the saved-state Bundle, and on
 * setState reloads them from disk and publishes them back to application state. The activity
 * passes its issue accessors through to the container. It hands article-id results to
 * ReaderModeDelegate, and subclasses supply the current article id.
 */
package se.synenia.media.reader.activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.JsonInputException;
import se.synenia.prenly.domain.model.Page;

import unnamed.Logger;

/**
 * A BaseActivity implementation for FragmentActivities that handles an Issue/Article context.
 */
public abstract class ReadingModeActivity extends BaseFragmentActivity {
    public static final String TAG = ReadingModeActivity.class.getSimpleName();

    public final static int REQUEST_ARTICLE_ID = 1;
    public final static String RESULT_ARTICLE_ID = "articleId";

    /**
     * This represents the collection of current Issue objects.
     * <p/>
     * <ul>
     * <li>ContextIssue: the Issue object that was original opened.</li>
     * <li>Issue: the visible Issue object that we're currently working on,
     * this may be changed at any time.</li>
     * </ul>
     */
    private final IssueContainer issueContainer = new IssueContainer();
    /**
     * A delegate class for handling the article id result.
     */
    private final ReaderModeDelegate readerModeDelegate = new ReaderModeDelegate(this);

    /** This represents the collection of current Issue objects. */
    public static class IssueContainer {
        /**
         * The title and issue keys describe the current issue, and the context keys describe the
         * context issue. setState loads an issue only when both keys of its pair are present.
         */
        public static final String STATE_ISSUE_ID = "issue_id";

        static final String STATE_CONTEXT_TITLE_ID = "context_title_id";
        static final String STATE_CONTEXT_ISSUE_ID = "context_issue_id";

        public static final String STATE_TITLE_ID = "title_id";

        /** The Issue object that was original opened. */
        private Issue contextIssue = null;
        /**
         * The visible Issue object that we're currently working on,
         * this may be changed at any time.
         */
        private Issue mIssue = null;

        /**
         * Without a context issue, only the current issue's two keys are written, so a later
         * setState loads no parent. Otherwise all four keys are written. The issue argument is
         * dereferenced in both branches.
         */
        public static void putExtras(
                final Bundle extras,
                IssueIdentifier contextIssue,
                IssueIdentifier issue) {
            if (contextIssue == null) {
                extras.putInt(IssueContainer.STATE_TITLE_ID, issue.getTitleId());
                extras.putString(IssueContainer.STATE_ISSUE_ID, issue.getIssueId());
            } else {
                putExtras(
                        extras,
                        contextIssue.getTitleId(),
                        contextIssue.getIssueId(),
                        issue.getTitleId(),
                        issue.getIssueId());
            }
        }

        public static void putExtras(
                final Bundle extras,
                int contextTitleId,
                String contextIssueId,
                int titleId,
                String issueId) {

            extras.putInt(STATE_CONTEXT_TITLE_ID, contextTitleId);
            extras.putString(STATE_CONTEXT_ISSUE_ID, contextIssueId);
            extras.putInt(STATE_TITLE_ID, titleId);
            extras.putString(STATE_ISSUE_ID, issueId);
        }

        public Issue getContextIssue() {
            // Only a non-null value is cached; while the application returns null, every call asks
            // again.
            if (contextIssue == null) {
                contextIssue = SyneniaReaderApplication.getContextIssue();
            }
            return contextIssue;
        }

        public IssueIdentifier getContextIssueIdentifier() {
            final Issue issue = getContextIssue();
            return (issue != null) ? issue.getIdentifier() : null;
        }

        public Issue getIssue() {
            if (mIssue == null) {
                mIssue = SyneniaReaderApplication.getCurrentIssue();
            }
            return mIssue;
        }

        /**
         * Reuses the current issue when its identifier matches, which avoids a disk read.
         * Otherwise it loads the issue from storage, attaches its articles and builds its pages
         * before returning it. It returns null when nothing is stored or when reading throws; read
         * errors are logged.
         */
        public Issue loadIssue(int titleId, String issueId) {
            IssueIdentifier issueIdentifier = new IssueIdentifier(titleId, issueId);
            try {
                // getIssue may fill mIssue from application state as a side effect of this
                // comparison.
                Issue currentIssue = getIssue();

                if ((currentIssue != null) && currentIssue.getIdentifier().equals(issueIdentifier)) {
                    return currentIssue;
                } else {
                    Issue issue = StorageUtils.loadIssueFromDisk(issueIdentifier);
                    if (issue != null) {
                        issue.putArticles(StorageUtils.getArticlesFromDisk(issueIdentifier));
                        issue.createPages();

                        return issue;
                    }
                }
            } catch (JsonInputException | IOException e) {
                Logger.error(new Object[]{titleId, issueId});
            }
            return null;
        }

        public void onSaveInstanceState(Bundle outState) {
            Issue currentIssue;

            // The lazy getters may pull issues from application state here, so ids are saved even
            // if this container never had setIssue called.
            final Issue contextIssue = getContextIssue();
            if (contextIssue != null) {
                outState.putInt(STATE_CONTEXT_TITLE_ID, contextIssue.getTitleId());
                outState.putString(STATE_CONTEXT_ISSUE_ID, contextIssue.getId());
            }
            currentIssue = getIssue();
            if (currentIssue != null) {
                outState.putInt(STATE_TITLE_ID, currentIssue.getTitleId());
                outState.putString(STATE_ISSUE_ID, currentIssue.getId());
            }
        }

        /**
         * Fields and application-wide state are updated together so later lazy getters and other
         * screens see the same pair.
         */
        public void setIssue(Issue parentIssue, Issue currentIssue) {
            contextIssue = parentIssue;
            mIssue = currentIssue;

            SyneniaReaderApplication.setCurrentIssue(parentIssue, mIssue);
        }

        public void setState(Bundle extras) {

            if (extras != null) {
                Issue parentIssue = null;
                Issue issue;

                // The context issue is loaded first so it can be passed as the parent below.
                if (extras.containsKey(STATE_CONTEXT_TITLE_ID) && extras.containsKey(STATE_CONTEXT_ISSUE_ID)) {
                    final int titleId = extras.getInt(STATE_CONTEXT_TITLE_ID);
                    final String issueId = extras.getString(STATE_CONTEXT_ISSUE_ID);

                    parentIssue = loadIssue(titleId, issueId);
                }
                if (extras.containsKey(STATE_TITLE_ID) && extras.containsKey(STATE_ISSUE_ID)) {
                    final int titleId = extras.getInt(STATE_TITLE_ID);
                    final String issueId = extras.getString(STATE_ISSUE_ID);

                    issue = loadIssue(titleId, issueId);
                    // The pair is applied only when the current issue loads. If it fails, or only
                    // context keys exist, nothing changes and any loaded parent is dropped.
                    if (issue != null) {
                        setIssue(parentIssue, issue);
                    }
                }
            }
        }
    }

    public Issue getContextIssue() {
        return issueContainer.getContextIssue();
    }

    public IssueIdentifier getContextIssueIdentifier() {
        return issueContainer.getContextIssueIdentifier();
    }

    public Issue getIssue() {
        return issueContainer.getIssue();
    }

    public Page getPageByPosition(int position) {
        // Calls getPageByPosition on the result of getIssue, so it needs a current issue to exist.
        return getIssue().getPageByPosition(position);
    }

    public boolean isSharingAllowed() {
        return Preferences.isSharingEnabled();
    }

    public abstract int getCurrentArticleId();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null value means the delegate did not return an article id for this result, and the
        // current article is left as is.
        Integer articleId = readerModeDelegate.readOnArticleIdResult(requestCode, resultCode, data);
        if (articleId != null) {
            setCurrentArticleId(articleId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        issueContainer.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the calling activity receives the article id
        // that is current at closing time.
        readerModeDelegate.setActivityResult(getCurrentArticleId());
        super.finish();
    }

    public abstract void setCurrentArticleId(int articleId);

    public void setState(Bundle extra) {
        // Parse the issues
        issueContainer.setState(extra);
    }

}
