package se.synenia.media.reader.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.TemplateReadingModeActivity;
import se.synenia.media.reader.screens.articlereader.ReaderPageFragment;
import se.synenia.media.reader.utils.TemplateCache;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;

/**
 * A reader page whose article is laid out by one of its title's HTML templates: the template's
 * {{headline}} and {{document}} placeholders are filled with the article. Without the template
 * stored, the article is shown as a plain reader page.
 */
public class HtmlViewPageFragment extends ReaderPageFragment {
    static final String PLACEHOLDER_HEADLINE = "{{headline}}";
    static final String PLACEHOLDER_DOCUMENT = "{{document}}";

    private String template;

    public static HtmlViewPageFragment newInstance(IssueIdentifier contextIdentifier, IssueIdentifier identifier, int articleId) {
        HtmlViewPageFragment fragment = new HtmlViewPageFragment();
        Bundle args = buildArguments(contextIdentifier, identifier, articleId, -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String buildBody(Issue issue) {
        template = null;
        Article article = issue.getArticle(getArticleId());
        TemplateCache templateCache = findTemplateCache();
        if (article == null || templateCache == null || article.getTemplateName() == null) {
            return super.buildBody(issue);
        }
        String html = templateCache.getTemplate(article.getTemplateName());
        if (html == null) {
            return super.buildBody(issue);
        }
        template = html
                .replace(PLACEHOLDER_HEADLINE, article.getHeadline() != null ? TextUtils.htmlEncode(article.getHeadline()) : "")
                .replace(PLACEHOLDER_DOCUMENT, article.getDocument() != null ? article.getDocument() : "");
        return template;
    }

    /** A filled template is a whole document of its own; anything else is wrapped as usual. */
    @Override
    protected String buildDocument(String body) {
        return template != null ? template : super.buildDocument(body);
    }

    @Override
    protected void onPageDisplayed(ArticleReaderActivity activity) {
        activity.onHtmlPageDisplayed();
    }

    private TemplateCache findTemplateCache() {
        FragmentActivity activity = getActivity();
        return (activity instanceof TemplateReadingModeActivity) ? ((TemplateReadingModeActivity) activity).getTemplateCache() : null;
    }
}
