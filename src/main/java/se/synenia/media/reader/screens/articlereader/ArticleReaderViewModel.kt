package se.synenia.media.reader.screens.articlereader

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import se.synenia.media.reader.dialog.readersettings.storage.ReaderSettingsRepository
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.reader.Reader
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.ArticleInfo
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.ReadingMode
import unnamed.ReaderAnalyticsProvider
import unnamed.TtsManager

/**
 * The article reader's view model: the reader settings, which article is shown (reported to
 * analytics as opened and, when left, as viewed for the time spent), and the text-to-speech
 * reader, which goes on to the next article when one has been read to the end.
 */
class ArticleReaderViewModel(
    application: Application,
    private val readerSettingsRepository: ReaderSettingsRepository,
    private val analyticsProvider: ReaderAnalyticsProvider,
    ttsManager: TtsManager,
) : AndroidViewModel(application) {

    /** The issue's articles, for the article list, and the one shown. */
    data class ArticleListState(val articles: List<ArticleInfo>, val currentArticleId: Int?)

    val settings: StateFlow<ReaderSettingsValues>
        get() = readerSettingsRepository.settings

    /** The font resource of the chosen reader font; 0 when the app has no reader fonts. */
    val fontResource: Int
        get() = readerSettingsRepository.fonts.getOrNull(readerSettingsRepository.currentFontIndex)?.fontRes ?: 0

    private val mainHandler = Handler(Looper.getMainLooper())

    val reader = Reader(application, ttsManager) { mainHandler.post { readNextArticle() } }

    private val articleListStates = BehaviorSubject.create<ArticleListState>()
    private val selectedArticleIds = PublishSubject.create<Int>()
    private val focusedPagePositions = PublishSubject.create<Int>()

    /** The article list's content; the latest state is given to each new subscriber. */
    val articleListState: Observable<ArticleListState> = articleListStates.hide()

    /** Articles to jump to at once (e.g. picked in the article list). */
    val currentlySelectedArticleId: Observable<Int> = selectedArticleIds.hide()

    /** Page positions to scroll to, e.g. the next article once the reader has read one. */
    val focusedPagePosition: Observable<Int> = focusedPagePositions.hide()

    private var issue: Issue? = null
    private var currentArticleId: Int? = null
    private var contextId: String = UUID.randomUUID().toString()
    private var shownSinceMillis: Long = 0

    /** Starts the reader on [publication], at [articleId] (or its first article when -1). */
    fun setInitialData(publication: Issue, articleId: Int, logPublicationOpen: Boolean) {
        issue = publication
        if (logPublicationOpen) Analytics.sendPublicationOpen(publication)
        val startArticleId = articleId.takeIf { it != -1 } ?: publication.articleInfos.firstOrNull()?.id
        articleListStates.onNext(ArticleListState(publication.articleInfos, startArticleId))
        startArticleId?.let { handleCurrentArticleChange(it) }
    }

    /** The article with [articleId] is now shown: the previous one's view ends and this one opens. */
    fun handleCurrentArticleChange(articleId: Int) {
        if (articleId == currentArticleId) return
        val publication = issue ?: return
        endArticleView()
        currentArticleId = articleId
        contextId = UUID.randomUUID().toString()
        shownSinceMillis = SystemClock.elapsedRealtime()
        val article = publication.getArticle(articleId)
        analyticsProvider.logArticleOpen(contextId, publication, article)
        // As on the page: a document that carries its own headline is read without the separate one.
        reader.setArticle(article?.headline?.takeUnless { article.document.orEmpty().contains("<h1") }, article?.document)
        articleListStates.onNext(ArticleListState(publication.articleInfos, articleId))
    }

    /** The user picked the article with [articleId] (e.g. in the article list): the reader jumps to it. */
    fun selectArticle(articleId: Int) {
        selectedArticleIds.onNext(articleId)
    }

    /** A page was shown; pages that are no article end the view of the article before them. */
    fun articleDisplayed(pageId: Int) {
        val article = currentArticleId?.let { issue?.getArticle(it) }
        if (article == null || issue?.getArticlePages(article.id)?.none { it.page.id == pageId } == true) {
            endArticleView()
            currentArticleId = null
        }
    }

    /** The share link of [article] was made: reported as a share. */
    fun successfullyGeneratedArticleShareLink(publication: Issue, article: Article?) {
        analyticsProvider.logArticleShare(contextId, publication, article)
    }

    /** The user leaves the reader: the shown article's view ends and reading stops. */
    fun onUserLeave() {
        reader.stopReading()
        endArticleView()
        currentArticleId = null
    }

    private fun endArticleView() {
        val publication = issue ?: return
        val article = currentArticleId?.let { publication.getArticle(it) } ?: return
        val seconds = ((SystemClock.elapsedRealtime() - shownSinceMillis) / 1000).toInt()
        analyticsProvider.logArticleView(contextId, publication, article, seconds)
    }

    private fun readNextArticle() {
        val publication = issue ?: return
        val infos = publication.articleInfos
        val next = infos.getOrNull(infos.indexOfFirst { it.id == currentArticleId } + 1) ?: return
        val includeSections = IssueUtil.getReadingMode(publication) != ReadingMode.REPLICA
        val position = publication.getPages(includeSections).indexOfFirst { it.page.article?.id == next.id }
        handleCurrentArticleChange(next.id)
        reader.startReading()
        if (position >= 0) focusedPagePositions.onNext(position)
    }

    override fun onCleared() {
        mainHandler.removeCallbacksAndMessages(null)
        reader.release()
        super.onCleared()
    }
}
