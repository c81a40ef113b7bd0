/*
 * Builds the start page's screen state by combining the home page configuration with several title
 * streams into a HomePageState, exposed as a StateFlow that starts at Loading. Every combined
 * emission that carries a layout posts issue-list fetch jobs for that layout's components. A
 * coroutine follows the exposed state and deletes stored pages each time the start page checksum
 * changes. Top-level helpers map a throwable to a NoInternetCause, map that cause to drawable and
 * string resources, and convert the domain top bar into its UI model.
 */
package se.synenia.media.reader.screens.startpage

import android.app.Application
import androidx.lifecycle.viewModelScope
import autodispose2.lifecycle.LifecycleScopes
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function4
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import org.koin.android.annotation.KoinViewModel
import se.synenia.media.reader.activity.calculateStartPageWithTitlesChecksum
import se.synenia.media.reader.job.FetchIssueListsJob
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler
import se.synenia.media.reader.screens.startpage.model.HomePageState
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.media.reader.utils.StartPageLayoutUtil
import se.synenia.prenly.domain.configuration.model.HomePageConfiguration
import se.synenia.prenly.domain.model.StartPageLayout
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.startpage.StartPageComponentData
import timber.log.Timber
import unnamed.DefaultColors
import unnamed.toUiColor
import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.startpage.StartPageTopBar
import unnamed.ColorResources
import unnamed.resolveColor

/**
 * View model created through Koin. Its init block must assign the Rx pipeline and then state
 * before onChecksumChange runs, because that coroutine reads state.
 */
@KoinViewModel
class HomePageViewModel(
        application: Application,
        titleManager: TitleManager,
        private val homePageManager: HomePageManager,
) : AutoDisposeViewModel(application) {

    private val configurationRepository = ConfigurationRepositoryFactory.repo

    /**
     * Rx source of the screen state. Nothing outside state subscribes to it.
     */
    private val homePageStateObservable: Flowable<HomePageState>
    /**
     * Holds Loading until the first combined emission arrives. The upstream stays subscribed while
     * there are collectors, plus a 5 second grace period after the last one leaves.
     */
    val state: StateFlow<HomePageState>

    init {
        val homePageConfiguration = configurationRepository.homePageConfiguration
        // combineLatest emits nothing until all four sources have each emitted once. After that, a
        // new value from any one of them, including the title list, rebuilds the state through
        // configToUiModel.
        homePageStateObservable =
                Flowable.combineLatest(homePageConfiguration, titleManager.observeTitles().distinctUntilChanged(), titleManager.favoriteTitlesStream(), titleManager.observeUserTitle(), Function4 { config: HomePageConfiguration, userTitles: List<Title>, favouriteTitles: TitleManager.FavoriteTitles, userPreferredTitle: UserTitleSelection ->
                    configToUiModel(config, favouriteTitles, userPreferredTitle)
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { it: HomePageState ->
                            val content = it as? HomePageState.Content
                            // This runs before distinctUntilChanged, so fetch jobs are posted even
                            // when the state equals the previous one. Error and Loading states
                            // have no layout, so the null-safe call skips fetching for them.
                            ensureIssuesForComponentsAreFetched(content?.layout)
                        }
                        .distinctUntilChanged()

        // Converting the Flowable to a Flow ties the Rx subscription to collection of this
        // StateFlow.
        state = homePageStateObservable.asFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomePageState.Loading)

        // Runs after state is assigned, because onChecksumChange collects it. The job is cancelled
        // together with viewModelScope.
        onChecksumChange(viewModelScope)
    }

    private fun configToUiModel(
            config: HomePageConfiguration,
            favouriteTitles: TitleManager.FavoriteTitles,
            userPreferredTitle: UserTitleSelection,
    ): HomePageState = when {
        // A forced fetch always shows the error screen. Otherwise a cached start page is still
        // shown as content, and the error screen appears only when there is no start page.
        config.isError -> {
            // Assumes that error is non-null whenever isError is true.
            val cause = config.error!!.toNoInternetCause()
            if (config.wasForcedFetch) {
                HomePageState.Error(cause.errorImage(), cause.infoText(), cause.retryInstructionsText())
            } else if (config.startPage != null) {
                // The second checksum mixes in the favourite title ids, so changing favourites
                // produces a different state and a different checksum to clean up against.
                HomePageState.Content(config.homeTabChecksum, calculateStartPageWithTitlesChecksum(config.homeTabChecksum, favouriteTitles.favoriteTitleIds), userPreferredTitle, toUiColor(config.startPage?.backgroundColor, DefaultColors.startPageBackgroundDefault), config.startPage!!.backgroundImage, config.startPage!!.topBar.toUiModel(), config.startPage!!.layout)
            } else {
                HomePageState.Error(cause.errorImage(), cause.infoText(), cause.retryInstructionsText())
            }
        }

        // Same content mapping as the non-forced error case above.
        config.startPage != null -> {
            HomePageState.Content(config.homeTabChecksum, calculateStartPageWithTitlesChecksum(config.homeTabChecksum, favouriteTitles.favoriteTitleIds), userPreferredTitle, toUiColor(config.startPage?.backgroundColor, DefaultColors.startPageBackgroundDefault), config.startPage!!.backgroundImage, config.startPage!!.topBar.toUiModel(), config.startPage!!.layout)
        }

        else -> HomePageState.Content()
    }

    /**
     * Does nothing when the layout is null.
     */
    private fun ensureIssuesForComponentsAreFetched(startPageLayout: StartPageLayout?) {
        startPageLayout?.let {
            // Assumes getStartPageTitlesAndLimit returns a non-null list for any non-null layout.
            val startPageTitlesAndLimit = StartPageLayoutUtil.getStartPageTitlesAndLimit(it)!!
            fetchStartPageIssues(startPageTitlesAndLimit)
        }
    }

    /**
     * Posts one FetchIssueListsJob per component, built from that component's titles, limit and
     * issue ids.
     */
    private fun fetchStartPageIssues(startPageData: List<StartPageComponentData>) {
        startPageData.forEach { component: StartPageComponentData ->
            val titles = component.titles
            val limit = component.limit
            val issueIds = component.issueIds
            // Each job is posted independently, so a failure for one component does not stop the
            // others.
            ApiRequestHandler.postRequest(object : FetchIssueListsJob(titles, limit, issueIds, true) {
                // Failures are only logged; the screen state is not changed. Each entry in errors
                // maps a list of title ids to the throwable that made that group fail.
                override fun onDone(fetchedTitles: List<Int?>?, unchangedTitles: List<Int?>?, errors: Map<List<Int?>?, Throwable?>) {
                    for ((failedTitles, error) in errors) {
                        Timber.e("Failed to fetch issue lists for titles %s", failedTitles)
                        if (error is IOException) {
                            Timber.w("Issue lists could not be fetched due to a network error")
                        }
                    }
                }
            })
        }
    }

    // Removes stored pages whenever the start page checksum of the shown content changes.
    private fun onChecksumChange(coroutineScope: CoroutineScope): Job {
        // filterIsInstance drops Loading and Error states. mapNotNull drops content that has no
        // checksum, and distinctUntilChanged makes deleteOldPages run once per new checksum.
        return coroutineScope.launch {
            state
                    .filterIsInstance<HomePageState.Content>()
                    .mapNotNull { it.startPageChecksum }
                    .distinctUntilChanged()
                    .collect {
                        homePageManager.deleteOldPages(it)
                    }
        }
    }

    public override fun onCleared() {
        super.onCleared()
    }

    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }
}

/**
 * In this and the next two mappers, a null cause gets the same resource as NO_INTERNET.
 */
internal fun NoInternetCause?.errorImage(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> R.drawable.no_internet_connection
    NoInternetCause.UNREACHABLE_SERVER -> R.drawable.connect_problem
}

internal fun NoInternetCause?.infoText(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> BaseR.string.connection_error_no_internet
    NoInternetCause.UNREACHABLE_SERVER -> BaseR.string.connection_error_server_unavailable
}

internal fun NoInternetCause?.retryInstructionsText(): Int = when (this) {
    null, NoInternetCause.NO_INTERNET -> BaseR.string.connection_error_instructions_retry
    NoInternetCause.UNREACHABLE_SERVER -> BaseR.string.connection_error_server_unavailable_instructions
}

/**
 * A [Throwable] that is a [HttpError.ServerUnreachableError]
 * maps to [NoInternetCause.UNREACHABLE_SERVER]; everything else maps to [NoInternetCause.NO_INTERNET].
 */
internal fun Throwable.toNoInternetCause(): NoInternetCause = when (this) {
    is HttpError.ServerUnreachableError -> NoInternetCause.UNREACHABLE_SERVER
    else -> NoInternetCause.NO_INTERNET
}

/**
 * Maps each domain icon one to one onto its UI counterpart. The when has no else branch.
 */
private fun StartPageTopBar.UserPreferredTitleIcon.toUIModel() = when (this) {
    StartPageTopBar.UserPreferredTitleIcon.Random -> HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon.Random
    StartPageTopBar.UserPreferredTitleIcon.Newspaper -> HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon.Newspaper
}

/**
 * A null top bar maps to null. Missing colors fall back to the default top bar background color
 * and the default navigation bar text color.
 */
internal fun StartPageTopBar?.toUiModel(): HomePageState.Content.StartPageTopBar? =
    this?.let {
        HomePageState.Content.StartPageTopBar(
            backgroundColor = it.backgroundColor.resolveColor(ColorResources.startPageTopBarBackgroundDefault),
            lightImage = it.lightImage,
            darkImage = it.darkImage,
            textColor = it.textColor.resolveColor(ColorResources.navigationBarTextDefault),
            hidden = it.hidden,
            userPreferredTitleIcon = it.userPreferredTitleIcon.toUIModel(),
        )
    }
