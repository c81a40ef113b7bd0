/*
 * Drives one start-page articles component. It loads the component's articles, merges them with
 * the live player state and the set of issues being opened, and publishes the result as an
 * immutable UI state through a StateFlow. The combined stream built in init rebuilds the whole
 * Success state whenever any source emits. The click handlers read the current state, patch single
 * items through setArticleAudioStatus, and use ensureIssue to get an issue before playing or
 * queueing its audio. Each click action keeps its own Disposable, which is disposed before a new
 * request starts, and onCleared disposes all four.
 */
package se.synenia.media.reader.widget.startpage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.synenia.media.reader.audio.PlayerStateHolder
import se.synenia.media.reader.audio.isArticleInTheQueue
import se.synenia.media.reader.audio.isPlayingSame
import se.synenia.media.reader.imageloader.IssueMediaThumbnail
import se.synenia.media.reader.job.FetchIssueLazyJob
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentUiState.Error
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentUiState.Loading
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentUiState.Success
import se.synenia.media.reader.widget.startpage.ArticlesStartPageComponentUiState.Success.PlayAllStatus
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.net.DataResult
import se.synenia.prenly.domain.model.startpage.ArticlesComponentData
import se.synenia.prenly.domain.model.startpage.ArticlesParams

import unnamed.ColorResources
import unnamed.ConfigurationRepository
import unnamed.LoggerHolder
import unnamed.PlayerState
import unnamed.colorOrDefault

/**
 * Takes the component's display parameters and its id. The id selects which articles the
 * repository returns.
 */
internal class ArticlesComponentPresenter(
    val articleComponentParams: ArticlesParams,
    val componentId: Int,
) : StartPageComponentPresenter {
    /**
     * The init block reads this right away, so the lazy repository is in practice resolved during
     * construction.
     */
    private val configRepository: ConfigurationRepository by lazy { ConfigurationRepositoryFactory.repo }

    /**
     * Stays Loading until the combined stream first emits. After that it holds Success or Error,
     * which later emissions can swap freely.
     */
    private val _uiStateFlow = MutableStateFlow<ArticlesStartPageComponentUiState>(Loading)
    val uiStateFlow: StateFlow<ArticlesStartPageComponentUiState> = _uiStateFlow

    /**
     * The long-lived subscription created in init. Only onCleared disposes it.
     */
    private var articlesSubscription: Disposable? = null

    /**
     * Play, queue-one and queue-all each keep their own handle. A new click of the same kind
     * disposes the previous request, so only the latest one can reach the player.
     */
    private var playIssueSubscription: Disposable? = null
    private var queueArticleSubscription: Disposable? = null
    private var queueAllArticlesSubscription: Disposable? = null

    /**
     * The filter lets only true updates through. switchMap drops the fetch still in flight when a
     * newer update arrives, so a stale response never overwrites a fresh one.
     */
    init {
        // Load once right away and again each time the configuration is updated
        val fetchTrigger = configRepository.configurationUpdatedSubject.hide()
            .startWith(Observable.just(true))
            .filter { it }
            .switchMap { RepositoryFactory.obtainRepo().getStartPageComponentArticles(componentId) }

        // combineLatest waits until all three sources have emitted once. Seeding the
        // open-in-progress stream with an empty set keeps it from holding back the first render.
        // Every later emission from any source rebuilds the full state, and this resets
        // isCurrentlyQueueingAllArticles, playAllStatus and any per-item Loading status that the
        // click handlers had set.
        articlesSubscription = Observable.combineLatest(
            fetchTrigger,
            PlayerStateHolder.playerState,
            IssueDownloadService.issueOpenInProgressFlow.startWith(Observable.just(emptySet<OpeningIssue>())),
        ) { articleResult, playerState, issuesCurrentlyBeingOpen ->
            if (articleResult.indicatesSuccess()) {
                // The keys are article ids, which the click handlers use to look up the clicked
                // item.
                val articleItemDataMap = articleItemsMap(articleResult, playerState, issuesCurrentlyBeingOpen)

                // Each colour falls back to a ColorResources default through colorOrDefault when
                // the parameter gives none. playAllStatus comes only from the showAudioPlayAll
                // flag.
                Success(
                    articleItemData = articleItemDataMap,
                    isCurrentlyQueueingAllArticles = false,
                    playAllStatus = isPlayAllEnabled(),
                    header = articleComponentParams.header,
                    headerTextColor = colorOrDefault(
                        articleComponentParams.headerTextColor,
                        ColorResources.startPageAudioPlayableComponentItemTextDefault
                    ),
                    playAllButtonTextColor = colorOrDefault(
                        articleComponentParams.playAllButtonTextColor,
                        ColorResources.startPageComponentRightSideButtonTextDefault
                    ),
                    description = articleComponentParams.description,
                    descriptionTextColor = colorOrDefault(
                        articleComponentParams.descriptionTextColor,
                        ColorResources.startPageAudioPlayableComponentItemTextDefault,
                    ),
                    backgroundColor = colorOrDefault(
                        articleComponentParams.backgroundColor,
                        ColorResources.startPageComponentBackgroundDefault
                    ),
                    labelTextColor = colorOrDefault(
                        articleComponentParams.articleLabelTextColor,
                        ColorResources.startPageAudioPlayableComponentItemTextDefault,
                    ),
                    articleBackgroundColor = colorOrDefault(
                        articleComponentParams.articleBackgroundColor,
                        ColorResources.startPageArticleCellBackgroundDefault
                    ),
                    imageBackgroundColor = colorOrDefault(
                        articleComponentParams.articleImageBackgroundColor,
                        ColorResources.startPageMultilineCellInfoViewThumbnailImageViewBackgroundDefault
                    ),
                    headingTextColor = colorOrDefault(
                        articleComponentParams.articleHeadingTextColor,
                        ColorResources.startPageAudioPlayableComponentItemTextDefault,
                    ),
                    excerptTextColor = colorOrDefault(
                        articleComponentParams.articleExcerptTextColor,
                        ColorResources.startPageAudioPlayableComponentItemTextDefault,
                    ),
                    playButtonColor = colorOrDefault(
                        articleComponentParams.playIconColor,
                        ColorResources.startPageAudioPlayableComponentItemButtonDefault,
                    ),
                    queueButtonColor = colorOrDefault(
                        articleComponentParams.queueIconColor,
                        ColorResources.startPageAudioPlayableComponentItemButtonDefault,
                    ),
                    showAudioPlayAndQueue = articleComponentParams.showAudioPlayAndQueue,
                )
            } else {
                // Used when the fetch result does not indicate success. A later successful fetch
                // or any other source emission can turn it back into Success.
                Error
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { uiState ->
                _uiStateFlow.value = uiState
            }
    }

    /**
     * associateBy keeps the last item for a repeated id. For example, articles with ids 5, 7 and 5
     * give a two-entry map, and key 5 holds the second article's data. The map keeps the articles'
     * order, which queueAllArticles relies on.
     */
    private fun articleItemsMap(
        articleResult: DataResult<ArticlesComponentData>,
        playerState: PlayerState,
        issuesCurrentlyBeingOpen: Set<OpeningIssue>,
    ): Map<Long, ArticleItemData> = articleResult.data.articles.map { article ->
        val issueIdentifier = IssueIdentifier(article.titleId, article.issueId)
        // The queue is matched on issue id plus article id, so the same article id in another
        // issue does not count as queued.
        val isArticleInTheQueue = isArticleInTheQueue(playerState.queue, article.issueId, article.id)
        // This gets the same issue id as the line above, because issueIdentifier was built from
        // article.issueId.
        val isPlayingSame = isPlayingSame(playerState, issueIdentifier.issueId, article.id)
        // Two fields express the audio state. audioStatus is NotAvailable whenever hasAudio is
        // false, while isPlaying copies isPlayingSame no matter what hasAudio is.
        ArticleItemData(
            articleId = article.id,
            issueIdentifier = issueIdentifier,
            sectionName = article.sectionName.orEmpty(),
            pageNumber = article.pageNumber,

            audioDuration = article.audio?.duration,

            headline = article.headline,
            excerptText = article.excerpt,
            imageData = IssueMediaThumbnail(
                issueIdentifier = issueIdentifier,
                info = article.thumbnail,
            ),
            isBeingOpen = isArticleBeingOpen(article.id.toInt(), issuesCurrentlyBeingOpen),
            audioStatus = if (article.hasAudio) {
                // Playing requires both hasAudio and a matching player state. Otherwise an article
                // with audio shows Available.
                if (isPlayingSame) {
                    ArticleItemData.AudioStatus.Playing
                } else {
                    ArticleItemData.AudioStatus.Available
                }
            } else {
                ArticleItemData.AudioStatus.NotAvailable
            },
            hasAudio = article.hasAudio,
            isPlaying = isPlayingSame,
            audioQueueStatus = if (article.hasAudio) {
                // Queued likewise requires hasAudio. An article without audio reports NotAvailable
                // even if the queue contains it.
                if (isArticleInTheQueue) {
                    ArticleItemData.AudioQueueStatus.Queued
                } else {
                    ArticleItemData.AudioQueueStatus.Available
                }
            } else {
                ArticleItemData.AudioQueueStatus.NotAvailable
            },
            isInAudioQueue = isArticleInTheQueue,
            isAudioLoading = false,
        )
    }
        .associateBy { articleItemData -> articleItemData.articleId }

    /**
     * Every subscription creates a new IssueSource, so each click starts its own fetch.
     * subscribeOn(io) moves the subscribe call, and with it the start of fetchIssueLazily, off the
     * caller's thread.
     */
    private fun ensureIssue(issueIdentifier: IssueIdentifier): Observable<IssueOpeningStatus> {
        return Observable.create(IssueSource(issueIdentifier))
            .subscribeOn(Schedulers.io())
    }

    // Bridges the callback based lazy issue fetch into an observable stream
    class IssueSource(
        private val issueIdentifier: IssueIdentifier,
    ) : ObservableOnSubscribe<IssueOpeningStatus>, FetchIssueLazyJob.Callback {
        /**
         * Set in subscribe. Until then it is null, and any callback that arrives earlier is
         * dropped silently.
         */
        private var emitter: ObservableEmitter<IssueOpeningStatus>? = null

        /**
         * Stores the emitter before starting the fetch, so the callbacks already have somewhere to
         * emit.
         */
        override fun subscribe(emitter: ObservableEmitter<IssueOpeningStatus>) {
            this.emitter = emitter
            fetchIssue()
        }

        private fun fetchIssue() {
            IssueDownloadService.fetchIssueLazily(issueIdentifier, this)
        }

        /**
         * Emits Restarted and fetches again with the same callback. The stream stays open and
         * continues with the new attempt.
         */
        override fun restart() {
            emitter?.onNext(IssueOpeningStatus.Restarted)

            fetchIssue()
        }

        /**
         * The only path that completes the stream. In queueAllArticles, concatMap moves on to the
         * next issue only after this completion.
         */
        override fun onIssueReady(issue: Issue) {
            emitter?.onNext(IssueOpeningStatus.Success(issue))
            emitter?.onComplete()
        }

        /**
         * Emits Error without completing or failing the stream. Consumers decide whether to stop;
         * queueAllArticles turns it into an exception.
         */
        override fun onFail() {
            emitter?.onNext(IssueOpeningStatus.Error)
        }
    }

    /**
     * The statuses a single ensureIssue stream can emit. Only Success carries a value.
     */
    sealed class IssueOpeningStatus {
        data class Success(val issue: Issue) : IssueOpeningStatus()
        object Restarted : IssueOpeningStatus()
        object Error : IssueOpeningStatus()
    }

    /**
     * Returns true when any issue being opened names this article id. The empty check skips the
     * search in the common case.
     */
    private fun isArticleBeingOpen(id: Int, issuesCurrentlyBeingOpen: Set<OpeningIssue>): Boolean {
        if (issuesCurrentlyBeingOpen.isEmpty()) {
            return false
        }
        val firstOrNull = issuesCurrentlyBeingOpen.firstOrNull { issue -> issue.articleId == id }
        return firstOrNull != null
    }

    /**
     * Maps the component flag to Enabled or Disabled. queueAllArticles uses this to restore the
     * status after a failure.
     */
    private fun isPlayAllEnabled(): PlayAllStatus {
        if (articleComponentParams.showAudioPlayAll) {
            return PlayAllStatus.Enabled
        }

        return PlayAllStatus.Disabled
    }

    /**
     * Setting each handle to null after disposing makes a repeated call harmless.
     */
    override fun onCleared() {
        articlesSubscription?.dispose()
        articlesSubscription = null

        playIssueSubscription?.dispose()
        playIssueSubscription = null

        queueArticleSubscription?.dispose()
        queueArticleSubscription = null

        queueAllArticlesSubscription?.dispose()
        queueAllArticlesSubscription = null
    }

    /**
     * Narrows the article id to Int for the download service builder and lets it open the issue at
     * that article.
     */
    fun openArticleClicked(issueIdentifier: IssueIdentifier, articleId: Long) {
        IssueDownloadService.forIssue(issueIdentifier)
            .setArticleId(articleId.toInt())
            .open()
    }

    /**
     * Works on a snapshot of the current state and does nothing beyond logging unless that state
     * is Success. The item is marked Loading before the method decides what to do. On the pause
     * path nothing here clears Loading; the next emission of the combined stream rebuilds the
     * item.
     */
    fun playArticleClicked(articleId: Long) {
        val uiState = uiStateFlow.value
        if (uiState is Success) {
            val currentlyClicked = uiState.articleItemData[articleId]
            if (currentlyClicked == null) {
                LoggerHolder.logger.logMissing()

                return
            }
            val issueIdentifier = currentlyClicked.issueIdentifier

            setArticleAudioStatus(uiState, articleId, ArticleItemData.AudioStatus.Loading)

            playIssueSubscription?.dispose()

            // currentlyClicked was read before Loading was set, so its status still shows what the
            // user saw. A Playing item is toggled to paused instead of being fetched again.
            if (currentlyClicked.audioStatus == ArticleItemData.AudioStatus.Playing) {
                PlayerStateHolder.pause()

                return
            }

            playIssueSubscription = ensureIssue(issueIdentifier)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { issueOpeningStatus ->
                        when (issueOpeningStatus) {
                            // Reads the state again because the combined stream may have rebuilt
                            // it during the fetch. It then restores the item to Available so it
                            // can be tapped again.
                            IssueOpeningStatus.Error -> {
                                uiStateFlow.value.successOrNull()?.let { successState ->
                                    setArticleAudioStatus(successState, articleId, ArticleItemData.AudioStatus.Available)
                                }
                            }
                            is IssueOpeningStatus.Success -> {
                                val issue = issueOpeningStatus.issue
                                // The article id is narrowed to Int for the lookup. When the issue
                                // has no such article, the method only logs and playback does not
                                // start.
                                val articleInfo = issue.getArticleInfo(articleId.toInt())
                                if (articleInfo == null) {
                                    LoggerHolder.logger.logProblem()
                                } else {
                                    // Hands the issue, the article id and its headline to the
                                    // player. The Playing status then comes back through the
                                    // player state in the combined stream.
                                    PlayerStateHolder.startOrResume(
                                        issue,
                                        articleInfo.id,
                                        articleInfo.headline,
                                        null
                                    )
                                }
                            }
                            // A retried fetch puts the item back into Loading in the current
                            // state.
                            IssueOpeningStatus.Restarted -> {
                                uiStateFlow.value.successOrNull()?.let { successState ->
                                    setArticleAudioStatus(successState, articleId, ArticleItemData.AudioStatus.Loading)
                                }
                            }
                        }
                    },
                    { error ->
                        LoggerHolder.logger.logFailure()
                    },
                )
        } else {
            LoggerHolder.logger.logMissing()
        }
    }

    /**
     * Yields null for Loading and Error, so the callbacks skip their updates unless the component
     * is showing content.
     */
    private fun ArticlesStartPageComponentUiState.successOrNull() = (this as? Success)

    /**
     * Acts as a toggle. A queued article is removed at once, and any other article is fetched and
     * then appended. issueIdentifier.issueId must not be null, because the !! calls throw
     * otherwise.
     */
    fun queueArticleClicked(articleId: Long) {
        val uiState = uiStateFlow.value
        if (uiState is Success) {
            val currentlyClicked = uiState.articleItemData[articleId]
            if (currentlyClicked == null) {
                LoggerHolder.logger.logMissing()

                return
            }
            val issueIdentifier = currentlyClicked.issueIdentifier

            queueArticleSubscription?.dispose()

            val isArticleInTheQueue = PlayerStateHolder.isArticleInAudioQueue(currentlyClicked.articleId, currentlyClicked.issueIdentifier.issueId!!)
            if (isArticleInTheQueue) {
                PlayerStateHolder.removeItemFromQueueByArticleId(currentlyClicked.articleId, currentlyClicked.issueIdentifier.issueId!!)
                return
            }

            queueArticleSubscription = ensureIssue(issueIdentifier)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { issueOpeningStatus ->
                        when (issueOpeningStatus) {
                            // A failed fetch only logs. The item's status is left as it was.
                            IssueOpeningStatus.Error -> {
                                issueIdentifier.issueId
                                LoggerHolder.logger.logProblem()
                            }
                            is IssueOpeningStatus.Success -> {
                                val issue = issueOpeningStatus.issue
                                val articleInfo = issue.getArticleInfo(articleId.toInt())
                                // Requires both the article info and its headline to be present,
                                // because the !! calls throw inside onNext and the error handler
                                // then only logs.
                                PlayerStateHolder.addItemToQueue(issue, articleInfo!!.id, articleInfo.headline!!, null)
                            }
                            // Marks the item Loading during a retry. Nothing in this handler
                            // clears it; the next combined-stream emission rebuilds the item.
                            IssueOpeningStatus.Restarted -> {
                                uiStateFlow.value.successOrNull()?.let { successState ->
                                    setArticleAudioStatus(
                                        successState,
                                        articleId,
                                        ArticleItemData.AudioStatus.Loading
                                    )
                                }
                            }
                        }
                    },
                    { error ->
                        LoggerHolder.logger.logFailure()
                    },
                )
        } else {
            LoggerHolder.logger.logMissing()
        }
    }

    /**
     * Shows InProgress first. It then fetches each distinct issue one after another, collects
     * every result, and sends all articles to the player in one batch. Nothing happens when the
     * state is not Success.
     */
    fun queueAllArticles() {
        val uiState = uiStateFlow.value
        if (uiState is Success) {

            queueAllArticlesSubscription?.dispose()

            // Writing the flags before the fetch starts keeps a second tap visible as in progress,
            // and the disposal above cancels any earlier batch.
            _uiStateFlow.value = uiState.copy(
                isCurrentlyQueueingAllArticles = true,
                playAllStatus = PlayAllStatus.InProgress,
            )

            // Reads back the state just written and groups its items by issue id, in order of
            // first appearance. For example, items A (issue 1), B (issue 2) and C (issue 1) give
            // {1: [A, C], 2: [B]}, which means two fetches.
            val issueIdentifiersWithArticles = uiStateFlow.value.successOrNull()
                ?.articleItemData
                ?.values
                ?.groupBy { it.issueIdentifier.issueId }

            // An empty group map gives an empty source. toList then emits an empty list right
            // away, and playItemsBatch receives no items.
            queueAllArticlesSubscription = Observable.fromIterable(issueIdentifiersWithArticles?.entries ?: emptyList())
                .concatMap { entry ->
                    val issueIdentifier = entry.value[0].issueIdentifier
                    // Each emitted status stays paired with its group's items, so the success
                    // handler knows which articles belong to which issue.
                    ensureIssue(issueIdentifier).map { it to entry.value }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { item ->
                    if (item.first is IssueOpeningStatus.Error) {
                        // Any failed issue aborts the whole batch. The thrown exception ends the
                        // stream, and the error handler below runs.
                        throw NoAccessToTheIssueException()
                    }
                }
                .toList()
                .subscribe({ issueStatusWithArticleItems ->
                    val list = issueStatusWithArticleItems
                        .filter { it.first is IssueOpeningStatus.Success }
                        .mapNotNull { issueStatusWithArticleItemData ->
                            if (issueStatusWithArticleItemData.first is IssueOpeningStatus.Success) {
                                // The filter above guarantees that this cast holds.
                                val issue = (issueStatusWithArticleItemData.first as IssueOpeningStatus.Success).issue
                                issueStatusWithArticleItemData.second.map { articleItemData ->
                                    PlayerStateHolder.QueueItemData(
                                        issue = issue,
                                        articleId = articleItemData.articleId.toInt(),
                                        articleTitle = articleItemData.headline,
                                    )
                                }
                            } else {
                                null
                            }
                        }
                        .flatten()
                    // Every article from every issue goes to the player in one call, grouped by
                    // issue. The in-progress flags stay set until the combined stream next
                    // rebuilds the state.
                    PlayerStateHolder.playItemsBatch(list)
                }, {
                    // Restores the flags so the play-all button can be used again, including when
                    // an issue could not be opened.
                    uiStateFlow.value.successOrNull()?.let { successState ->
                        _uiStateFlow.value = successState.copy(isCurrentlyQueueingAllArticles = false, playAllStatus = isPlayAllEnabled())
                    }

                    LoggerHolder.logger.logFailure()
                })
        }
    }

    /**
     * Writes a new Success with one item replaced, but only when the id exists and the status
     * actually changes. Otherwise nothing is written and the StateFlow does not emit. The new
     * state is built from the snapshot passed in, so any newer change to the state is replaced by
     * it.
     */
    private fun setArticleAudioStatus(
        successState: Success,
        articleId: Long,
        audioStatus: ArticleItemData.AudioStatus,
    ) {
        if (successState.articleItemData.containsKey(articleId)) {
            val currentAudioStatus = successState.articleItemData[articleId]?.audioStatus
            val audioStatusChanged = audioStatus.takeIf { currentAudioStatus != it }
            if (audioStatusChanged != null) {
                val articleItemData = successState.articleItemData[articleId]?.let { articleItemData ->
                    articleItemData.copy(audioStatus = audioStatusChanged)
                }
                if (articleItemData != null) {
                    val newArticleItemData = successState.articleItemData.toMutableMap()
                    newArticleItemData[articleId] = articleItemData

                    val updatedSuccessState = successState.copy(articleItemData = newArticleItemData)

                    _uiStateFlow.value = updatedSuccessState
                }
            }
        }
    }

    /**
     * Follows the same rules as setArticleAudioStatus but for isAudioLoading. It writes only when
     * the id exists and the flag changes.
     */
    private fun updateArticleAudioLoadingState(
        successState: Success,
        articleId: Long,
        isAudioLoading: Boolean,
    ) {
        if (successState.articleItemData.containsKey(articleId)) {
            val currentAudioLoadingStatus = successState.articleItemData[articleId]?.isAudioLoading
            val audioLoadingUpdated = isAudioLoading.takeIf { currentAudioLoadingStatus != it }
            if (audioLoadingUpdated != null) {
                val articleItemData = successState.articleItemData[articleId]?.let { articleItemData ->
                    articleItemData.copy(isAudioLoading = audioLoadingUpdated)
                }
                if (articleItemData != null) {
                    val newArticleItemData = successState.articleItemData.toMutableMap()
                    newArticleItemData[articleId] = articleItemData

                    val updatedSuccessState = successState.copy(articleItemData = newArticleItemData)

                    _uiStateFlow.value = updatedSuccessState
                }
            }
        }
    }
}
