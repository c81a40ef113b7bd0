/*
 * Base reading-mode activity that prepares an issue's template data and moves a ViewPager2 between
 * pages, articles and sections. init starts doInit, which waits for getIssue to return an issue by
 * rescheduling itself, then builds the title's TemplateCache and the issue's pages.
 * setCurrentArticle and setCurrentSection look up the first PageInfo of their target and hand its
 * position to setCurrentPage. ChromeClient shows and hides a WebView's full-screen custom view
 * inside a given container.
 */
package se.synenia.media.reader.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.TemplateCache;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.Section;

import unnamed.InitRetryTask;

public abstract class TemplateReadingModeActivity extends ReadingModeActivity {
    protected ViewPager2 articleViewPager;
    protected WebChromeClient chromeClient;

    protected TemplateCache templateCache;

    /**
     * retryCount counts earlier attempts; with a null issue, counts 0 through 9 schedule a retry
     * and count 10 finishes the activity, so when each retry goes through retryDoInit, init makes
     * eleven calls before giving up.
     */
    private void doInit(final int retryCount) {
        Issue issue = getIssue();
        if (issue == null) {
            if (retryCount < 10) {
                Dispatch.after(100).main(new InitRetryTask(this, retryCount, 2));
            } else {
                finish();
            }
            return;
        }

        int titleId = issue.getTitleId();
        templateCache = new TemplateCache(titleId);

        // Attaches the title's template info to the issue before createPages runs; templateCache
        // stays null until a call gets past the null-issue check.
        issue.setTemplateInfoList(TemplateInfoDataSource.getTemplateInfoList(titleId));

        issue.createPages();
    }

    /**
     * Holds the shown custom view and its callback between onShowCustomView and onHideCustomView,
     * and hides the container again on each hide.
     */
    public static class ChromeClient extends WebChromeClient {
        private final ViewGroup videoPlayerContainer;
        private CustomViewCallback mCallback;
        private View mCustomView;

        public ChromeClient(ViewGroup videoPlayerContainer) {
            super();
            this.videoPlayerContainer = videoPlayerContainer;
        }

        @Override
        public void onHideCustomView() {
            // A hide with no view shown returns early, so the callback is only notified for a view
            // that onShowCustomView added.
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                videoPlayerContainer.removeView(mCustomView);
                mCustomView = null;
                videoPlayerContainer.setVisibility(View.GONE);
                mCallback.onCustomViewHidden();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mCallback = callback;
            videoPlayerContainer.addView(view);
            mCustomView = view;
            videoPlayerContainer.setVisibility(View.VISIBLE);
            videoPlayerContainer.bringToFront();
        }
    }

    /**
     * Static entry that re-enters doInit with the count raised by one, e.g. retryDoInit(a, 3) runs
     * doInit(4).
     */
    public static void retryDoInit(TemplateReadingModeActivity activity, int retryCount) {
        activity.continueDoInit(retryCount);
    }

    private void continueDoInit(int retryCount) {
        doInit(retryCount + 1);
    }

    public WebChromeClient getChromeClient() {
        return chromeClient;
    }

    public TemplateCache getTemplateCache() {
        return templateCache;
    }

    /**
     * Tries to set up the Activity for the issue's templates.
     * If the issue is not available yet, it keeps retrying and finishes after ten attempts.
     */
    public void init() {
        doInit(0);
    }

    /**
     * Go to the first page of the article specified by the articleIndex parameter.
     *
     * @param articleIndex  the index of the article within it's issue.
     * @param withAnimation show as animated scroll.
     */
    public Section setCurrentArticle(int articleIndex, boolean withAnimation) {
        Issue issue = getIssue();
        if (issue == null) {
            return null;
        }

        // An article with no pages returns null without moving the pager.
        List<PageInfo> articlePages = issue.getArticlePages(articleIndex);
        if (articlePages.isEmpty()) {
            return null;
        }

        PageInfo pageInfo = articlePages.get(0);
        // The section is returned even when articleViewPager is still null and setCurrentPage does
        // nothing.
        setCurrentPage(pageInfo.position, withAnimation);
        return pageInfo.page.getSection();
    }

    public void setCurrentPage(int index, boolean withAnimation) {
        if (articleViewPager != null) {
            articleViewPager.setCurrentItem(index, withAnimation);
        }
    }

    /**
     * Returns null when the issue, the section at sectionIndex, or its first PageInfo is missing;
     * only once all three are found does the pager move.
     */
    public Section setCurrentSection(int sectionIndex, boolean withAnimation) {
        Issue issue = getIssue();
        if (issue == null) {
            return null;
        }

        Section section = issue.getSection(sectionIndex);
        if (section == null) {
            return null;
        }

        PageInfo pageInfo = issue.getSectionFirstPageInfo(section);
        if (pageInfo == null) {
            return null;
        }
        setCurrentPage(pageInfo.position, withAnimation);
        return section;
    }
}
