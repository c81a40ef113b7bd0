package se.synenia.media.reader.screens.articlereader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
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
import se.synenia.media.reader.activity.SlideshowActivity;
import se.synenia.media.reader.activity.TemplateReadingModeActivity;
import se.synenia.media.reader.audio.AudioPlayerScrollHost;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.model.DisplayModeColors;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentCaption;
import se.synenia.media.reader.model.articlereader.FragmentImageContainer;
import se.synenia.media.reader.model.articlereader.FragmentReference;
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.ArticleInfo;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Media;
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
    /** Links of the form reader-media:&lt;n&gt; open the slideshow of the article's media at item n. */
    private static final String MEDIA_SCHEME = "reader-media";
    /** Links of the form reader-article:&lt;id&gt; in a document open that article of the issue over the page. */
    private static final String ARTICLE_SCHEME = "reader-article";
    /** Pages load with this base address, so the styles can load the chosen font from the app's font resources. */
    private static final String BASE_URL = "file:///android_res/";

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
                Uri uri = request.getUrl();
                if (MEDIA_SCHEME.equals(uri.getScheme())) {
                    openSlideshow(parseLinkNumber(uri));
                } else if (ARTICLE_SCHEME.equals(uri.getScheme())) {
                    openRelatedArticle(parseLinkNumber(uri));
                } else {
                    openLink(uri);
                }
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
        webView.loadDataWithBaseURL(BASE_URL, buildDocument(body), "text/html", "utf-8", null);
    }

    /** The HTML of the page's content, without the surrounding document and style. */
    protected String buildBody(Issue issue) {
        Article article = issue.getArticle(getArticleId());
        if (article != null) {
            StringBuilder html = new StringBuilder();
            String document = article.getDocument() != null ? article.getDocument() : "";
            // A document that carries its own headline is shown as it is.
            if (!TextUtils.isEmpty(article.getHeadline()) && !document.contains("<h1")) {
                html.append("<h1>").append(TextUtils.htmlEncode(article.getHeadline())).append("</h1>");
            }
            html.append(document);
            appendMedia(html, article);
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

    /** The article's images and videos, each with its caption and a link that opens the slideshow at it. */
    private void appendMedia(StringBuilder html, Article article) {
        int index = 0;
        for (Media media : article.getMedia()) {
            if (!media.isImage() && !media.isVideo()) continue;
            html.append("<figure><a href=\"").append(MEDIA_SCHEME).append(':').append(index++).append("\">");
            if (media.isImage() && media.getUrl() != null) {
                html.append("<img src=\"").append(TextUtils.htmlEncode(media.getUrl())).append("\" alt=\"\">");
            } else {
                // A video, or an image kept only in the issue's files: a symbol that opens it in the slideshow.
                html.append("<span class=\"media\">").append(media.isVideo() ? "&#9654;" : "&#9635;").append("</span>");
            }
            html.append("</a>");
            if (!TextUtils.isEmpty(media.getCaption())) {
                html.append("<figcaption>").append(TextUtils.htmlEncode(media.getCaption())).append("</figcaption>");
            }
            html.append("</figure>");
        }
    }

    /** The slideshow items of the article: its images and videos in order, with their captions. */
    static List<DocumentFragment> buildSlideshowItems(Article article) {
        List<DocumentFragment> items = new ArrayList<>();
        for (Media media : article.getMedia()) {
            FragmentCaption caption = TextUtils.isEmpty(media.getCaption()) ? null
                    : new FragmentCaption(new SpannedString(media.getCaption()));
            if (media.isImage()) {
                // A web address is loaded from there; otherwise the image is the file named by its hash in the issue's directory.
                String reference = media.getUrl() != null ? media.getUrl() : media.getHash();
                items.add(new FragmentImageContainer(new FragmentReference(reference), caption));
            } else if (media.isVideo()) {
                items.add(new FragmentVideoContainer(new FragmentReference(media.getHash()), caption));
            }
        }
        return items;
    }

    /** The number after the scheme of a reader-media: or reader-article: link; 0 when there is none. */
    private static int parseLinkNumber(Uri uri) {
        try {
            return Integer.parseInt(uri.getSchemeSpecificPart());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows the related article in the reader's overlay; an article the issue does not have is ignored. */
    private void openRelatedArticle(int articleId) {
        Issue issue = findIssue();
        Article related = issue != null ? issue.getArticle(articleId) : null;
        if (related != null && getActivity() instanceof ArticleReaderActivity) {
            ((ArticleReaderActivity) getActivity()).showSingleRelatedArticle(related);
        }
    }

    /**
     * Opens the slideshow of this page's article at the given item. Reading aloud moves over to the
     * slideshow, which reads the captions, and resumes here when the slideshow is closed.
     */
    private void openSlideshow(int startItem) {
        Issue issue = findIssue();
        Article article = issue != null ? issue.getArticle(getArticleId()) : null;
        if (article == null) return;
        List<DocumentFragment> items = buildSlideshowItems(article);
        if (items.isEmpty()) return;
        ArticleReaderViewModel viewModel = ViewModelCompat.getViewModel(requireActivity(), ArticleReaderViewModel.class);
        boolean reading = viewModel.getReader().isReading();
        if (reading && getActivity() instanceof ArticleReaderActivity) {
            ((ArticleReaderActivity) getActivity()).stopPlayback();
        }
        SlideshowActivity.startActivity(requireContext(), issue, article, items, reading,
                Math.max(0, Math.min(startItem, items.size() - 1)));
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
        String fontFace = buildFontFace();
        return fontFace + String.format(Locale.US,
                "body{margin:0;padding:16px;background:%s;color:%s;font-size:%.0f%%;line-height:%.2f;}"
                        + ".content{max-width:%.0f%%;margin:0 auto;}a{color:%s;}img,video{max-width:100%%;height:auto;}"
                        + "figure{margin:16px 0;}figcaption{font-size:85%%;opacity:0.8;}"
                        + (fontFace.isEmpty() ? "" : "body{font-family:'reader-font';}"),
                cssColor(background), cssColor(foreground), settings.getTextSizeFactor() * 100f,
                1.5f * settings.getLineSpacing(), Math.min(100f, settings.getLineWidth() * 100f), cssColor(accent));
    }

    /** The chosen reader font, loaded from its font resource file; empty when there is none. */
    private String buildFontFace() {
        int fontRes = ViewModelCompat.getViewModel(requireActivity(), ArticleReaderViewModel.class).getFontResource();
        if (fontRes == 0) return "";
        TypedValue value = new TypedValue();
        try {
            getResources().getValue(fontRes, value, true);
        } catch (Resources.NotFoundException e) {
            return "";
        }
        if (value.string == null || !value.string.toString().startsWith("res/")) return "";
        return "@font-face{font-family:'reader-font';src:url('" + value.string.toString().substring(4) + "');}";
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
