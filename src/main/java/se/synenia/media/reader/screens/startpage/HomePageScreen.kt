/*
 * Builds the home screen from the state of HomePageViewModel: the optional top bar colors theme
 * the whole tree, and the body shows a spinner, an error view or the content list. The content
 * list is a pull-to-refresh LazyColumn of layout parts; ComponentsManagerViewModel loads them, and
 * each RenderXComponent function here draws one part's presenter only when it has the expected
 * subtype, otherwise it logs the presenter. Refreshing and retrying both go through
 * StartPageViewModel.fetchAppConfig(true). One remembered SnackbarHostState and coroutine scope
 * are shared by the title picker dialog callback and the content callbacks, so messages from
 * either end up in the same Scaffold snackbar host.
 */
package se.synenia.media.reader.screens.startpage

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.koinActivityViewModel
import org.koin.compose.viewmodel.koinViewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.base.R as baseR
import se.synenia.media.reader.imageloader.StartPageMediaModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsActivity
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsArgs
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.screens.startpage.model.HomePageState
import se.synenia.media.reader.screens.startpage.model.HomePageState.Content.StartPageTopBar
import se.synenia.media.reader.screens.startpage.model.HomePageState.Content.StartPageTopBar.UserPreferredTitleIcon
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog
import se.synenia.media.reader.ui.util.rememberFragmentManager
import se.synenia.media.reader.widget.startpage.ArticlesComponent
import se.synenia.media.reader.widget.startpage.ArticlesComponentPresenter
import se.synenia.media.reader.widget.startpage.CarouselComponent
import se.synenia.media.reader.widget.startpage.CarouselComponentPresenter
import se.synenia.media.reader.widget.startpage.LatestIssueComponent
import se.synenia.media.reader.widget.startpage.PublicationComponentPresenter
import se.synenia.media.reader.widget.startpage.SingleIssueComponent
import se.synenia.media.reader.widget.startpage.StartPageComponentPresenter
import se.synenia.media.reader.widget.startpage.TextComponent
import se.synenia.media.reader.widget.startpage.TextComponentPresenter
import se.synenia.media.reader.widget.startpage.TitleGroupComponent
import se.synenia.media.reader.widget.startpage.TitleGroupComponentPresenter
import se.synenia.media.reader.widget.startpage.WebContentComponent
import se.synenia.media.reader.widget.startpage.WebContentComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.BannerComponentPresenter
import se.synenia.media.reader.widget.startpage.banner.state.BannerComponentAction
import se.synenia.media.reader.widget.startpage.banner.ui.BannerComponent
import se.synenia.media.reader.widget.startpage.podcast.PodcastComponentPresenter
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentAction
import se.synenia.media.reader.widget.startpage.podcast.ui.PodcastComponent
import timber.log.Timber
import unnamed.LocalAppColors
import unnamed.PrenlyTopAppBar
import unnamed.toColor

/**
 * FragmentManager tag for the title picker dialog shown from the top bar icon.
 */
private const val TAG_TITLE_PICKER = "user_title_picker"

/**
 * Root composable. All three view models are resolved through Koin defaults and can be passed in,
 * for example in tests. onScroll receives the vertical pre-scroll delta of the content list, and
 * onMyContentClicked is only forwarded to the error view.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomePageScreen(
    homePageViewModel: HomePageViewModel = koinViewModel(),
    componentsViewModel: ComponentsManagerViewModel = koinViewModel(),
    startPageViewModel: StartPageViewModel = koinActivityViewModel(),
    onMyContentClicked: () -> Unit,
    onScroll: (Float) -> Unit,
) {
    // Every emission recomposes the screen, and this one value drives the theme, the top bar, the
    // background color and which body branch is shown.
    val state by homePageViewModel.state.collectAsState()

    // Kept across recompositions so that snackbars queued from the dialog listener and from
    // content components share one host.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The extension startPageData yields null for Loading and Error, so in those states the theme
    // falls back to the unchanged app colors.
    HomePageTheme(
        startPageData = state.startPageData?.topBar,
    ) {
        // Replaces the Material ripple for everything below with one whose color comes from the
        // Android theme's highlight attribute.
        CompositionLocalProvider(
            LocalRippleConfiguration provides rememberAndroidRippleConfiguration(),
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    val topBar = state.startPageData?.topBar
                    if (topBar != null && !topBar.hidden) {
                        // Can be null; in that case no attach listener is registered and clicking
                        // the title picker icon does nothing.
                        val fragmentManager = rememberFragmentManager()
                        if (fragmentManager != null) {
                            // Keyed on the manager, so the listener is registered once per manager
                            // instead of on every recomposition, and it is re-registered if the
                            // manager changes.
                            DisposableEffect(fragmentManager) {
                                // The callback is hooked in when the fragment attaches rather than
                                // when it is shown. That way any UserTitlePickerDialog attached to
                                // this manager receives it, including one the manager attaches by
                                // itself.
                                val onFragmentAttachListener = FragmentOnAttachListener { _, fragment ->
                                    if (fragment is UserTitlePickerDialog) {
                                        // Only the chosen title name is used; it is shown as a
                                        // snackbar and the first callback argument is ignored.
                                        fragment.setOnTitleSelectedListener { _, titleName ->
                                            coroutineScope.launch {
                                                snackbarHostState.showSnackbar(titleName)
                                            }
                                        }
                                    }
                                }
                                // Registration pairs with the removal in onDispose, which runs
                                // when the top bar leaves composition (hidden flag, or the state
                                // leaving Content) or when the manager key changes.
                                fragmentManager.addFragmentOnAttachListener(onFragmentAttachListener)
                                onDispose {
                                    fragmentManager.removeFragmentOnAttachListener(onFragmentAttachListener)
                                }
                            }
                        }

                        // The image is null unless the state is Content with both a checksum and
                        // an image for the current theme. In that case the title slot stays empty.
                        HomeTopAppBar(
                            image = getImageMediaModel(state),
                            userPreferredTitleIcon = if (showTitlePickerAsState(startPageViewModel).value) {
                                topBar.userPreferredTitleIcon
                            } else {
                                null
                            },
                            onIconClicked = {
                                if (fragmentManager != null) {
                                    // Each click creates a new dialog instance; its title callback
                                    // is attached by the listener registered above, not here.
                                    UserTitlePickerDialog().show(fragmentManager, TAG_TITLE_PICKER)
                                }
                            },
                        )
                    }
                },
                snackbarHost = {
                    SnackbarHost(snackbarHostState)
                },
                containerColor = getScreenBackgroundColor(state),
            ) { padding ->
                val modifier = Modifier.fillMaxSize().padding(padding)
                // Copying the delegated state into a local val lets the when branches smart-cast
                // it to each subtype.
                when (val homePageState = state) {
                    is HomePageState.Content -> {
                        // Remembered inside the Content branch, so if the state leaves Content and
                        // returns, the flag starts again at false.
                        var isPullToRefreshActive by remember { mutableStateOf(false) }
                        RenderContent(
                            state = homePageState,
                            componentsViewModel = componentsViewModel,
                            modifier = modifier,
                            isPullToRefreshActive = isPullToRefreshActive,
                            startPageChecksum = homePageState.startPageChecksum.orEmpty(),
                            onShowSnackbarMessage = { message ->
                                coroutineScope.launch {
                                    snackbarHostState.showSnackbar(message)
                                }
                            },
                            onPullToRefresh = {
                                coroutineScope.launch {
                                    isPullToRefreshActive = true
                                    // The same refetch call, with the same true argument, that the
                                    // error view's retry uses.
                                    startPageViewModel.fetchAppConfig(true)
                                    isPullToRefreshActive = false
                                }
                            },
                            onScroll = onScroll,
                        )
                    }
                    is HomePageState.Loading -> {
                        // Shown while loading; the Scaffold padding is applied so the spinner is
                        // centered below the top bar.
                        Box(
                            modifier = modifier,
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    is HomePageState.Error -> {
                        // The retry triggers the same app config refetch as pull-to-refresh.
                        ConnectionError(
                            state = homePageState,
                            onRetry = { startPageViewModel.fetchAppConfig(true) },
                            onMyContentClicked = onMyContentClicked,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Overrides four LocalAppColors entries for all content below: page and top bar background both
 * take the top bar's background color, and both "on" colors take its text color. With null input
 * the content is composed under the existing colors.
 */
@Composable
private fun HomePageTheme(
    startPageData: StartPageTopBar?,
    content: @Composable () -> Unit,
) {
    if (startPageData != null) {
        val appColors = LocalAppColors.current
        val backgroundColor = startPageData.backgroundColor.toColor()
        val textColor = startPageData.textColor.toColor()
        CompositionLocalProvider(
            LocalAppColors provides appColors.copy(
                background = backgroundColor,
                onBackground = textColor,
                topBarBackground = backgroundColor,
                onTopBar = textColor,
            ),
            content = content,
        )
    } else {
        content()
    }
}

/**
 * Returns the resource default for Loading and Error. For Content it uses the Content's own
 * backgroundColor, not the top bar's.
 */
@Composable
private fun getScreenBackgroundColor(state: HomePageState): Color {
    val startPageData = state.startPageData
    return if (startPageData == null) {
        colorResource(R.color.startPageBackgroundDefault)
    } else {
        startPageData.backgroundColor.toColor()
    }
}

/**
 * Top app bar whose title slot holds the remote logo image and whose actions slot holds only the
 * title picker button. Each slot stays empty when its input is null.
 */
@Composable
private fun HomeTopAppBar(
    image: StartPageMediaModel? = null,
    userPreferredTitleIcon: UserPreferredTitleIcon? = null,
    onIconClicked: () -> Unit = {},
) {
    PrenlyTopAppBar(
        title = {
            if (image != null) {
                // The model is handed to Coil as is. The two paddings combine to 8dp on three
                // sides and 12dp at the bottom.
                AsyncImage(
                    model = image,
                    contentDescription = stringResource(R.string.app_title),
                    modifier = Modifier
                        .padding(8.dp)
                        .padding(bottom = 4.dp),
                )
            }
        },
        actions = {
            if (userPreferredTitleIcon != null) {
                // Newspaper maps to the base module's filled newspaper drawable; every other icon
                // value falls back to the generic title picker drawable.
                IconButton(onClick = onIconClicked) {
                    Icon(
                        painter = painterResource(
                            when (userPreferredTitleIcon) {
                                UserPreferredTitleIcon.Newspaper -> baseR.drawable.ic_tab_newspaper_filled
                                else -> R.drawable.ic_title_picker
                            }
                        ),
                        contentDescription = stringResource(baseR.string.choose_title),
                    )
                }
            }
        },
    )
}

/**
 * Draws a podcast part when the presenter is a PodcastComponentPresenter. It collects the
 * presenter's state, forwards play and queue toggles as actions, and opens screens directly for
 * navigation clicks. Any other presenter type is only logged.
 */
@Composable
internal fun RenderPodcastComponent(
    startPagePodcastComponent: StartPageComponentPresenter
) {
    if (startPagePodcastComponent is PodcastComponentPresenter) {
        // collectAsState reads the current value immediately, so the first frame already has
        // content state without waiting for an emission.
        val podcastComponentState by startPagePodcastComponent.state.collectAsState()
        val context = LocalContext.current
        val activity = LocalActivity.current

        // Keyed on the presenter, so collection of its side effects starts once per presenter
        // instance. It is cancelled when the presenter changes or the part leaves composition.
        LaunchedEffect(startPagePodcastComponent) {
            startPagePodcastComponent.sideEffects.collect { }
        }

        PodcastComponent(
            state = podcastComponentState,
            onExplorePodcastsClicked = {
                if (activity is StartPageActivity) {
                    // Only StartPageActivity can open the podcast browser; from any other host
                    // activity the click is ignored.
                    activity.openPodcastBrowser()
                }
            },
            onPodcastItemClicked = { podcastEpisode ->
                val podcastDetailsIntent = PodcastDetailsActivity.podcastDetailsIntent(
                    context = context,
                    podcastDetailsArgs = PodcastDetailsArgs(
                        podcastSlug = podcastEpisode.podcastSlug,
                        podcastTitle = podcastEpisode.podcastTitle,
                        podcastCoverImageUrl = podcastEpisode.podcastCoverImageUrl ?: "",
                    ),
                )
                val podcastEpisodeIntent = PodcastEpisodeActivity.podcastEpisodeIntent(
                    context = context,
                    podcastSlug = podcastEpisode.podcastSlug,
                    podcastTitle = podcastEpisode.podcastTitle,
                    episodeArtUri = podcastEpisode.artUri,
                    episodeSlug = podcastEpisode.slug,
                    episodeTitle = podcastEpisode.episode,
                )
                context.startActivities(arrayOf(podcastDetailsIntent, podcastEpisodeIntent))
            },
            onTogglePlayState = { episode ->
                startPagePodcastComponent.sendAction(
                    podcastComponentAction = PodcastComponentAction.ToggleEpisodePlayState(episode)
                )
            },
            onToggleQueueState = { episode ->
                startPagePodcastComponent.sendAction(
                    podcastComponentAction = PodcastComponentAction.ToggleEpisodeQueueState(episode)
                )
            }
        )
    } else {
        // Keyed on the presenter, so a mismatched presenter is logged once per instance rather
        // than on every recomposition.
        LaunchedEffect(startPagePodcastComponent) {
            Timber.d("$startPagePodcastComponent")
        }
    }
}

/**
 * Draws an articles part. The click callbacks are method references on the presenter, so the UI
 * holds no article logic of its own.
 */
@Composable
internal fun RenderArticlesComponent(
    startPageComponentState: StartPageComponentPresenter
) {
    if (startPageComponentState is ArticlesComponentPresenter) {
        val articlesComponentState = startPageComponentState.uiStateFlow.collectAsState().value
        ArticlesComponent(
            state = articlesComponentState,
            queueAllClicked = startPageComponentState::queueAllArticles,
            onItemClicked = startPageComponentState::openArticleClicked,
            onPlayPauseClicked = startPageComponentState::playArticleClicked,
            onQueueAudioClicked = startPageComponentState::queueArticleClicked,
        )
    } else {
        LaunchedEffect(startPageComponentState) {
            Timber.d("$startPageComponentState")
        }
    }
}

@Composable
fun RenderBannerComponent(
    startPageComponent: StartPageComponentPresenter?,
    startPageChecksum: String,
    onShowSnackbarMessage: (String) -> Unit,
) {
    // Unlike the other renderers there is no else branch, so a mismatched or null presenter
    // renders and logs nothing. Banner clicks are turned into an OnBannerClicked action sent to
    // the presenter.
    if (startPageComponent is BannerComponentPresenter) {
        LaunchedEffect(startPageComponent) {
            startPageComponent.sideEffects.collect { }
        }
        BannerComponent(
            presenter = startPageComponent,
            startPageChecksum = startPageChecksum,
            onClickBanner = { startPageComponent.sendAction(BannerComponentAction.OnBannerClicked) },
        )
    }
}

@Composable
fun RenderCarouselComponent(
    startPageComponent: StartPageComponentPresenter?,
    startPageChecksum: String? = null,
) {
    // The checksum is passed through to the carousel, and the four item callbacks, including the
    // delete confirmation flow, are handled by the presenter.
    if (startPageComponent is CarouselComponentPresenter) {
        val carouselComponentState = startPageComponent.uiStateFlow.collectAsState().value
        CarouselComponent(
            carouselComponentUiState = carouselComponentState,
            onComponentItemClicked = startPageComponent::componentItemClicked,
            onDownloadItemClicked = startPageComponent::downloadItemClicked,
            onDeleteItemConfirmed = startPageComponent::deleteItemConfirmed,
            onConfirmDeleteDialogDismissed = startPageComponent::confirmDeleteDialogDismissed,
            startPageChecksum = startPageChecksum,
        )
    } else {
        LaunchedEffect(startPageComponent) {
            Timber.d("$startPageComponent")
        }
    }
}

@Composable
fun RenderLatestIssueComponent(
    startPageComponent: StartPageComponentPresenter?,
) {
    // The state flow can hold null. `state ?: return` leaves the composable early, so nothing is
    // drawn for this part until the presenter publishes a state.
    if (startPageComponent is PublicationComponentPresenter) {
        val state = startPageComponent.uiStateFlow.collectAsState().value
        LatestIssueComponent(
            screenState = state ?: return,
            componentClicked = startPageComponent::componentClicked,
        )
    } else {
        LaunchedEffect(startPageComponent) {
            Timber.d("$startPageComponent")
        }
    }
}

@Composable
fun RenderSingleIssueComponent(
    startPageComponent: StartPageComponentPresenter?,
    startPageChecksum: String? = null,
) {
    // Uses the same presenter type and the same null-state early return as the latest issue
    // renderer; only the composable drawn differs.
    if (startPageComponent is PublicationComponentPresenter) {
        val state = startPageComponent.uiStateFlow.collectAsState().value
        SingleIssueComponent(
            screenState = state ?: return,
            componentClicked = startPageComponent::componentClicked,
        )
    } else {
        LaunchedEffect(startPageComponent) {
            Timber.d("$startPageComponent")
        }
    }
}

@Composable
fun RenderTextComponent(
    startPageComponent: StartPageComponentPresenter?,
) {
    // Link clicks inside the text are handed back to the presenter.
    if (startPageComponent is TextComponentPresenter) {
        val state = startPageComponent.uiStateFlow.collectAsState().value
        TextComponent(
            screenState = state,
            onLinkClick = startPageComponent::handleComponentLinkClick,
        )
    } else {
        LaunchedEffect(startPageComponent) {
            Timber.d("$startPageComponent")
        }
    }
}

@Composable
internal fun RenderTitleGroupComponent(
    startPageComponentState: StartPageComponentPresenter,
    onShowSnackbarMessage: suspend (Int) -> Unit,
) {
    // The snackbar callback here is suspending and takes an Int, unlike the String callback passed
    // through RenderContent.
    if (startPageComponentState is TitleGroupComponentPresenter) {
        TitleGroupComponent(
            uiState = startPageComponentState.uiStateFlow.collectAsState().value,
            onShowSnackbarMessage = onShowSnackbarMessage,
        )
    } else {
        LaunchedEffect(startPageComponentState) {
            Timber.d("$startPageComponentState")
        }
    }
}

@Composable
internal fun RenderWebContentComponent(
    startPageComponentState: StartPageComponentPresenter,
) {
    // Visibility reports go back to the presenter through indexBecameVisible.
    if (startPageComponentState is WebContentComponentPresenter) {
        val webContentComponentState = startPageComponentState.uiStateFlow.collectAsState().value
        WebContentComponent(
            state = webContentComponentState,
            onBecameVisible = startPageComponentState::indexBecameVisible,
        )
    } else {
        LaunchedEffect(startPageComponentState) {
            Timber.d("$startPageComponentState")
        }
    }
}

/**
 * Content body: a pull-to-refresh box around a keyboard-navigable LazyColumn with one item per
 * layout part. It asks ComponentsManagerViewModel to load the parts whenever their list changes,
 * and reports scroll deltas upward.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RenderContent(
    state: HomePageState.Content,
    componentsViewModel: ComponentsManagerViewModel,
    modifier: Modifier = Modifier,
    isPullToRefreshActive: Boolean,
    startPageChecksum: String,
    onShowSnackbarMessage: (String) -> Unit = {},
    onPullToRefresh: () -> Unit = {},
    onScroll: (Float) -> Unit = {},
) {
    PullToRefreshBox(
        isRefreshing = isPullToRefreshActive,
        onRefresh = onPullToRefresh,
        modifier = modifier,
    ) {
        // The list state is shared between the LazyColumn and the arrow key handler, which reads
        // the first visible index from it.
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        val focusManager = LocalFocusManager.current
        // True while the list or any child holds focus. Arrow keys are only intercepted then, so
        // key events elsewhere on screen are left alone.
        var hasFocus by remember { mutableStateOf(false) }
        // Reports every scroll delta of the list to the caller
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    onScroll(available.y)
                    // Returning zero consumes nothing. The list still scrolls by the full delta;
                    // the connection only observes it.
                    return Offset.Zero
                }
            }
        }

        // A missing layout yields an empty list, which renders no items and still triggers
        // loadParts with the empty list.
        val parts = state.layout?.parts.orEmpty()

        // Keyed on the parts list, so loading reruns only when the list changes by equality, not
        // on every recomposition.
        LaunchedEffect(parts) {
            componentsViewModel.loadParts(parts)
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
                .onFocusChanged { hasFocus = it.hasFocus }
                .onPreviewKeyEvent { keyEvent ->
                    if (!hasFocus || keyEvent.type != KeyEventType.KeyDown) {
                        return@onPreviewKeyEvent false
                    }
                    when (keyEvent.key) {
                        Key.DirectionDown -> {
                            coroutineScope.launch {
                                // Moves one item down from the first visible one; for example,
                                // with item 3 at the top it animates to item 4.
                                listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                            }
                            true
                        }
                        Key.DirectionUp -> {
                            coroutineScope.launch {
                                // Moves one item up, clamped at zero: from item 3 it goes to 2,
                                // and from item 0 it stays at 0.
                                listState.animateScrollToItem((listState.firstVisibleItemIndex - 1).coerceAtLeast(0))
                            }
                            true
                        }
                        Key.Escape -> {
                            // Clearing focus makes hasFocus false, so later arrow keys are no
                            // longer captured by the list.
                            focusManager.clearFocus()
                            true
                        }
                        else -> false
                    }
                },
            state = listState,
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.start_page_component_padding_bottom),
                Alignment.Top,
            ),
        ) {
            // Items are keyed by idString, so each part keeps its remembered state when parts are
            // reordered. LazyColumn requires these keys to be unique within the list.
            items(items = parts, key = { part -> part.idString }, contentType = { part -> part }) { part ->
                RenderStartPagePart(
                    part = part,
                    componentsViewModel = componentsViewModel,
                    startPageChecksum = startPageChecksum,
                    onShowSnackbarMessage = onShowSnackbarMessage,
                )
            }
        }
    }
}

/**
 * Exposes the view model's title picker flag as Compose state. It starts at false and only
 * recomposes when the value actually changes.
 */
@Composable
private fun showTitlePickerAsState(
    startPageViewModel: StartPageViewModel,
): State<Boolean> {
    // Remembered per view model so that recomposition does not build a new flow and restart
    // collection each time.
    val showTitlePicker = remember(startPageViewModel) {
        startPageViewModel.showTitlePicker().distinctUntilChanged()
    }
    // Collection is tied to the lifecycle and pauses while the owner is below STARTED; the last
    // value stays readable meanwhile.
    return showTitlePicker.collectAsStateWithLifecycle(
        initialValue = false,
    )
}

/**
 * Picks the top bar logo for the current theme and pairs it with the page checksum. Dark theme
 * prefers darkImage and falls back to lightImage; light theme uses only lightImage. It returns
 * null if either the image or the checksum is missing.
 */
@Composable
private fun getImageMediaModel(state: HomePageState): StartPageMediaModel? {
    return when (state) {
        is HomePageState.Content -> {
            val topBar = state.startPageData?.topBar
            val image = if (topBar == null) {
                null
            } else if (isSystemInDarkTheme()) {
                topBar.darkImage ?: topBar.lightImage
            } else {
                topBar.lightImage
            }
            val startPageChecksum = state.startPageChecksum
            if (startPageChecksum == null || image == null) {
                null
            } else {
                StartPageMediaModel(startPageChecksum, image)
            }
        }
        is HomePageState.Error, HomePageState.Loading -> null
    }
}

/**
 * Narrows any state to Content, giving null for Loading and Error, so callers can chain
 * `?.topBar`.
 */
private val HomePageState.startPageData: HomePageState.Content?
    get() = this as? HomePageState.Content

/**
 * Builds a ripple from the theme's colorControlHighlight. Focused alpha defaults to 0.6, pressed
 * alpha defaults to whatever focused alpha is, and dragged and hovered alphas are fixed. If the
 * attribute is missing, the default RippleConfiguration is used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun rememberAndroidRippleConfiguration(
    focusedAlpha: Float = 0.6f,
    pressedAlpha: Float = focusedAlpha,
): RippleConfiguration {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Keyed on the configuration, so the theme attribute is read again after a configuration
    // change, such as a night mode switch, but not on every recomposition.
    return remember(configuration) {
        val attributes = context.obtainStyledAttributes(
            intArrayOf(androidx.appcompat.R.attr.colorControlHighlight)
        )
        // -1 marks a missing theme attribute
        val highlightColor = attributes.getColor(0, -1)
            .takeIf { it != -1 }
            ?.let { Color(it) }
        // The TypedArray from obtainStyledAttributes must be recycled; this happens right after
        // the single color is read and before any branch returns.
        attributes.recycle()

        if (highlightColor != null) {
            RippleConfiguration(
                color = highlightColor,
                rippleAlpha = RippleAlpha(
                    draggedAlpha = 0.16f,
                    focusedAlpha = focusedAlpha,
                    hoveredAlpha = 0.08f,
                    pressedAlpha = pressedAlpha,
                ),
            )
        } else {
            RippleConfiguration()
        }
    }
}
