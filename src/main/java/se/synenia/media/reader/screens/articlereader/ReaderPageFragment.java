package se.synenia.media.reader.screens.articlereader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx3.RxConvertKt;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.ReadingModeActivity;
import se.synenia.media.reader.activity.TemplateReadingModeActivity;
import se.synenia.media.reader.audio.AudioPlayerScrollHost;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.model.DisplayModeColors;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.ArticleInfo;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Section;

/**
 * One page of the article reader: an article (or, for a section's opening page, the section's
 * name and headlines) shown in a web view in the reader's text settings and display mode. Links
 * open outside the app and stop reading aloud.
 */
public class ReaderPageFragment extends BaseFragment {
    protected static final String ARG_CONTEXT_ISSUE = "context_issue";
    protected static final String ARG_ISSUE = "issue";
    protected static final String ARG_ARTICLE_ID = "article_id";
    protected static final String ARG_SECTION_ID = "section_id";

    private WebView webView;
    private boolean pageLoaded = false;
    private int pendingSubArticleId = -1;
    private ReaderSettingsValues settings;

    public static ReaderPageFragment newInstance(IssueIdentifier contextIdentifier, IssueIdentifier identifier, int articleId) {
        ReaderPageFragment fragment = new ReaderPageFragment();
        fragment.setArguments(buildArguments(contextIdentifier, identifier, articleId, -1));
        return fragment;
    }

    /** The opening page of the section with the given id. */
    public static ReaderPageFragment newSectionInstance(IssueIdentifier contextIdentifier, IssueIdentifier identifier, int sectionId) {
        ReaderPageFragment fragment = new ReaderPageFragment();
        fragment.setArguments(buildArguments(contextIdentifier, identifier, -1, sectionId));
        return fragment;
    }

    protected static Bundle buildArguments(IssueIdentifier contextIdentifier, IssueIdentifier identifier, int articleId, int sectionId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTEXT_ISSUE, contextIdentifier);
        args.putSerializable(ARG_ISSUE, identifier);
        args.putInt(ARG_ARTICLE_ID, articleId);
        args.putInt(ARG_SECTION_ID, sectionId);
        return args;
    }

    /** The article of this page; -1 on a section's opening page. */
    public int getArticleId() {
        return requireArguments().getInt(ARG_ARTICLE_ID, -1);
    }

    protected int getSectionId() {
        return requireArguments().getInt(ARG_SECTION_ID, -1);
    }

    protected IssueIdentifier getIssueIdentifier() {
        return (IssueIdentifier) requireArguments().getSerializable(ARG_ISSUE);
    }

    /** Scrolls to the part of the article with the given sub-article id, once the page is loaded. */
    public void scrollToArticle(int subArticleId) {
        if (webView != null && pageLoaded) {
            webView.evaluateJavascript(String.format(Locale.US,
                    "(function(){var e=document.getElementById('article-%1$d')||document.getElementById('%1$d');if(e){e.scrollIntoView();}})();",
                    subArticleId), null);
        } else {
            pendingSubArticleId = subArticleId;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                openLink(request.getUrl());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                if (pendingSubArticleId != -1) {
                    int subArticleId = pendingSubArticleId;
                    pendingSubArticleId = -1;
                    scrollToArticle(subArticleId);
                }
            }
        });
        FragmentActivity activity = getActivity();
        WebChromeClient chromeClient = (activity instanceof TemplateReadingModeActivity)
                ? ((TemplateReadingModeActivity) activity).getChromeClient() : null;
        webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (getActivity() instanceof AudioPlayerScrollHost) {
                ((AudioPlayerScrollHost) getActivity()).onScrolled(scrollX - oldScrollX, scrollY - oldScrollY);
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArticleReaderViewModel viewModel = ViewModelCompat.getViewModel(requireActivity(), ArticleReaderViewModel.class);
        settings = viewModel.getSettings().getValue();
        render();
        RxConvertKt.asObservable(viewModel.getSettings(), EmptyCoroutineContext.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner())))
                .subscribe(values -> {
                    if (!values.equals(settings)) {
                        settings = values;
                        render();
                    }
                }, Functions.ON_ERROR_MISSING);
    }

    /** The pager resumes only the page being shown, so this page is now the reader's current page. */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof ArticleReaderActivity) {
            onPageDisplayed((ArticleReaderActivity) getActivity());
        }
    }

    /** Tells the reader which kind of page it shows, so it sets up its bars for it. */
    protected void onPageDisplayed(ArticleReaderActivity activity) {
        activity.onReaderPageDisplayed();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        pageLoaded = false;
        super.onDestroyView();
    }

    /** A stored issue changed (e.g. it was downloaded): the page is shown again from it. */
    public void onEventMainThread(IssueUpdatedEvent event) {
        if (event.mIssueIdentifier.equals(getIssueIdentifier())) {
            render();
        }
    }

    /** The issue of this page, or null when it is neither open nor stored. */
    protected Issue findIssue() {
        IssueIdentifier identifier = getIssueIdentifier();
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadingModeActivity) {
            Issue issue = ((ReadingModeActivity) activity).getIssue();
            if (issue != null && issue.getIdentifier().equals(identifier)) {
                return issue;
            }
            Issue contextIssue = ((ReadingModeActivity) activity).getContextIssue();
            if (contextIssue != null && contextIssue.getIdentifier().equals(identifier)) {
                return contextIssue;
            }
        }
        return identifier != null ? new ReadingModeActivity.IssueContainer().loadIssue(identifier.getTitleId(), identifier.getIssueId()) : null;
    }

    private void render() {
        if (webView == null || settings == null) {
            return;
        }
        pageLoaded = false;
        Issue issue = findIssue();
        String body = issue != null ? buildBody(issue) : "";
        webView.setBackgroundColor(settings.displayMode.getColor(DisplayModeColors.ColorType.backgroundColor, requireContext()));
        webView.loadDataWithBaseURL(null, buildDocument(body), "text/html", "utf-8", null);
    }

    /** The HTML of the page's content, without the surrounding document and style. */
    protected String buildBody(Issue issue) {
        Article article = issue.getArticle(getArticleId());
        if (article != null) {
            StringBuilder html = new StringBuilder();
            if (!TextUtils.isEmpty(article.getHeadline())) {
                html.append("<h1>").append(TextUtils.htmlEncode(article.getHeadline())).append("</h1>");
            }
            html.append(article.getDocument() != null ? article.getDocument() : "");
            return html.toString();
        }
        for (Section section : issue.getSections()) {
            if (section.getId() == getSectionId()) {
                StringBuilder html = new StringBuilder("<h1 class=\"section\">")
                        .append(TextUtils.htmlEncode(section.getName() != null ? section.getName() : ""))
                        .append("</h1><ul>");
                for (int articleId : section.getArticleIds()) {
                    ArticleInfo info = issue.getArticleInfo(articleId);
                    if (info != null && info.getHeadline() != null) {
                        html.append("<li>").append(TextUtils.htmlEncode(info.getHeadline())).append("</li>");
                    }
                }
                return html.append("</ul>").toString();
            }
        }
        return "";
    }

    /** Wraps the body in a document styled from the reader settings. */
    protected String buildDocument(String body) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>" + buildStyle() + "</style></head><body><div class=\"content\">" + body + "</div></body></html>";
    }

    protected String buildStyle() {
        int background = settings.displayMode.getColor(DisplayModeColors.ColorType.backgroundColor, requireContext());
        int foreground = settings.displayMode.getColor(DisplayModeColors.ColorType.foregroundColor, requireContext());
        int accent = settings.displayMode.getColor(DisplayModeColors.ColorType.accentColor, requireContext());
        return String.format(Locale.US,
                "body{margin:0;padding:16px;background:%s;color:%s;font-size:%.0f%%;line-height:%.2f;}"
                        + ".content{max-width:%.0f%%;margin:0 auto;}a{color:%s;}img,video{max-width:100%%;height:auto;}",
                cssColor(background), cssColor(foreground), settings.getTextSizeFactor() * 100f,
                1.5f * settings.getLineSpacing(), Math.min(100f, settings.getLineWidth() * 100f), cssColor(accent));
    }

    private static String cssColor(int color) {
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)",
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, ((color >>> 24) & 0xFF) / 255f);
    }

    /** A tapped link stops reading aloud and opens outside the app. */
    private void openLink(Uri uri) {
        EventBus.getDefault().post(new Reader.UrlSpanClickedEvent());
        ArticleReaderViewModel viewModel = ViewModelCompat.getViewModel(requireActivity(), ArticleReaderViewModel.class);
        viewModel.getReader().stopReading();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app can open the link; the page stays as it is.
        }
    }
}
