package se.synenia.media.reader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.screens.articlereader.ReaderPageFragment;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.ReadingMode;
import se.synenia.prenly.domain.model.TemplateInfo;

/**
 * The article reader's pages of one issue: a page per article, plus each section's opening page
 * unless the issue is read as replica. Articles laid out by a stored title template are shown as
 * HTML pages, everything else as reader pages.
 */
public class ReaderPagerAdapter extends FragmentStateAdapter {
    private final FragmentActivity activity;
    private final IssueIdentifier contextIdentifier;
    private final Issue publication;
    private final List<PageInfo> pages;

    public ReaderPagerAdapter(FragmentActivity activity, Issue contextIssue, Issue publication) {
        super(activity);
        this.activity = activity;
        this.contextIdentifier = contextIssue != null ? contextIssue.getIdentifier() : null;
        this.publication = publication;
        this.pages = publication.getPages(IssueUtil.INSTANCE.getReadingMode(publication) != ReadingMode.REPLICA);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public Fragment createFragment(int position) {
        PageInfo page = pages.get(position);
        Article article = page.page.getArticle();
        if (article == null) {
            return ReaderPageFragment.newSectionInstance(contextIdentifier, publication.getIdentifier(), page.page.getSection().getId());
        }
        if (isItemUsingHtml(position)) {
            return HtmlViewPageFragment.newInstance(contextIdentifier, publication.getIdentifier(), article.getId());
        }
        return ReaderPageFragment.newInstance(contextIdentifier, publication.getIdentifier(), article.getId());
    }

    /** The page at the position, or null outside the pages. */
    public PageInfo getPage(int position) {
        return (position >= 0 && position < pages.size()) ? pages.get(position) : null;
    }

    /** The position of the article's first page, or -1 when the article has none. */
    public int getItemPositionByArticleId(int articleId) {
        for (int i = 0; i < pages.size(); i++) {
            Article article = pages.get(i).page.getArticle();
            if (article != null && article.getId() == articleId) {
                return i;
            }
        }
        return -1;
    }

    /** The article shown at the position, or -1 for a section page or a position outside the pages. */
    public int getArticleIdByItemPosition(int position) {
        PageInfo page = getPage(position);
        Article article = page != null ? page.page.getArticle() : null;
        return article != null ? article.getId() : -1;
    }

    /** True for an article laid out by one of the issue's templates. */
    public boolean isItemUsingHtml(int position) {
        PageInfo page = getPage(position);
        Article article = page != null ? page.page.getArticle() : null;
        if (article == null || article.getTemplateName() == null) {
            return false;
        }
        for (TemplateInfo templateInfo : publication.getTemplateInfoList()) {
            if (article.getTemplateName().equals(templateInfo.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The page's fragment while the pager holds it, else null. */
    public BaseFragment getFragment(int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(position));
        return (fragment instanceof BaseFragment) ? (BaseFragment) fragment : null;
    }
}
