/*
 * Runs a paged article reader for one issue. Pages of the issue feed a pager adapter, and page
 * changes go through onArticlePageChanged into the view model, whose selected-article and
 * focused-page streams move the pager back. onCreate must run setState, then super.init,
 * initVariables and setUpViews in that order, because the adapter and its position lookups need
 * the issue, the built pages and the restored article id or item. Text-to-speech playback goes
 * through the view model's Reader and is toggled by the play and pause buttons, media keys and
 * media-button events. Reader settings re-theme the bars on each change, and a related article can
 * be laid over the pager in its own container.
 */
package se.synenia.media.reader.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.audio.AudioPlayerHostScrollListener;
import se.synenia.media.reader.audio.AudioPlayerScrollHost;
import se.synenia.media.reader.audio.AudioPlayerVIewExtKt;
import se.synenia.media.reader.audio.AudioPlayerViewModel;
import se.synenia.media.reader.base.service.MediaButtonAnnouncer;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.databinding.ActivityReaderBinding;
import se.synenia.media.reader.dialog.readersettings.ReaderSettingsDialogFragment;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.job.ShareArticleJob;
import se.synenia.media.reader.model.AppDisplayMode;
import se.synenia.media.reader.model.DisplayModeColors;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.reporting.Crashlytics;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.screens.articlereader.ReaderPageFragment;
import se.synenia.media.reader.talkbackmanager.TalkbackManagerKt;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.widget.TtsSpeedSelector;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.IssueIdentifier;
import se.synenia.prenly.domain.model.Page;
import se.synenia.prenly.domain.model.PageInfo;
import se.synenia.prenly.domain.model.ReadingMode;
import se.synenia.prenly.domain.model.Section;
import se.synenia.prenly.domain.model.TemplateInfo;
import se.synenia.prenly.domain.model.Title;
import se.synenia.prenly.domain.model.net.DataResult;
import se.synenia.tts.TtsService;

import unnamed.BackPressedCallback;
import autodispose2.AutoDispose;
import unnamed.ColorHelper;
import unnamed.ColorResources;
import unnamed.DrawableResources;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.FragmentViewCallbacks;
import androidx.lifecycle.Lifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.Logger;
import unnamed.PageChangeCallback;
import unnamed.ResourceLookup;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.rx3.RxConvertKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import unnamed.WindowInsetsHelper;

public class ArticleReaderActivity extends TemplateReadingModeActivity implements AudioPlayerScrollHost {

    /**
     * Bundle keys used both by the launch intent from buildActivityIntent and by saved instance
     * state, so setState reads either source the same way.
     */
    private static final String STATE_TITLE_ID = "title_id";
    private static final String STATE_ISSUE_ID = "issue_id";
    private static final String STATE_ARTICLE_ID = "article_id";
    private static final String STATE_SUB_ARTICLE_ID = "sub_article_id";
    private static final String STATE_CURRENT_ITEM = "current_item";
    private static final String STATE_LOG_PUBLICATION_OPEN = "log_publication_open";

    /**
     * Fragment tag used to find a settings dialog that is already showing, so a second tap does
     * not stack another one.
     */
    private static final String TAG_DIALOG_SETTINGS = "settings_dialog";
    private ActivityReaderBinding binding;
    private TitleManager titleManager;
    private ComponentName mReceiverComponent;
    private AudioManager mAudioManager;
    /**
     * Stays null until setUpViews runs; setState and getCurrentArticleId check it because onCreate
     * calls setState before the adapter exists.
     */
    private ReaderPagerAdapter pagerAdapter = null;
    private Issue publication;
    /**
     * Holds the issue's title id until onTitleListFetched finds the matching title and sets the
     * TTS language, then drops back to -1 so later title emissions change nothing.
     */
    private int titleId = -1;
    private TtsSpeedSelector ttsSpeedSelector = null;
    /**
     * Set in onDestroy and checked by showSingleRelatedArticle, so no fragment transaction is
     * started on a destroyed activity.
     */
    private boolean destroyed = false;
    private AudioPlayerHostScrollListener playerHostScrollListener;
    private ArticleReaderViewModel articleReaderViewModel;
    private AudioPlayerViewModel audioPlayerViewModel;

    /**
     * Article to open and pager position to show, each -1 when unknown; they come from the intent,
     * saved state or onPause, and setUpViews derives whichever one is missing from the other.
     */
    private int articleIdState = -1;
    private int currentItemState = -1;

    /**
     * Every Rx subscription here is bound to this provider through AutoDispose, which disposes it
     * at the lifecycle event matching the one it was made in (onCreate to onDestroy, onStart to
     * onStop).
     */
    protected AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    /**
     * replaceExtras drops any other extras, so only the issue identifiers, article id, log flag
     * and optional sub-article id reach the activity. shouldLogPublicationOpen is unboxed by
     * putBoolean, so it must not be null. The sub-article id is stored only when given, which lets
     * onCreate read the default -1 as "none".
     */
    public static Intent buildActivityIntent(Context context, IssueIdentifier identifier, IssueIdentifier contextIdentifier, int articleId, Integer subArticleId, Boolean shouldLogPublicationOpen) {
        Bundle b = new Bundle();
        IssueContainer.putExtras(b, identifier, contextIdentifier);
        b.putInt(STATE_ARTICLE_ID, articleId);
        b.putBoolean(STATE_LOG_PUBLICATION_OPEN, shouldLogPublicationOpen);
        if (subArticleId != null) b.putInt(STATE_SUB_ARTICLE_ID, subArticleId);

        return new Intent(context, ArticleReaderActivity.class).replaceExtras(b);
    }

    /**
     * On appear the button is enabled and made visible at the start, so the fade to alpha 1 can be
     * seen. On disappear it is disabled and set INVISIBLE only after the fade to alpha 0 ends,
     * keeping its layout space.
     */
    private void animateTopBarActionButton(View button, boolean appear) {
        ViewPropertyAnimator animation = button.animate().alpha(appear ? 1.0f : 0.0f);
        if (appear) {
            animation.withStartAction(() -> showTopBarActionButton(button));
        } else {
            animation.withEndAction(() -> hideTopBarActionButton(button));
        }
        animation.start();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    private void applyReaderThemeAttributes(ReaderSettingsValues values) {
        int foregroundColor = values.displayMode.getColor(DisplayModeColors.ColorType.foregroundColor, this);
        binding.bottomBarDivider.setBackgroundColor(ResourceLookup.withAlphaFraction(foregroundColor, 0.2f));
        int barBackgroundColor = values.displayMode.getColor(DisplayModeColors.ColorType.barBackgroundColor, this);
        binding.topBar.setBackgroundColor(barBackgroundColor);
        binding.navigationBar.setBackgroundColor(barBackgroundColor);
        binding.closeButton.setColorFilter(foregroundColor);
        binding.articleListOpenButton.setColorFilter(foregroundColor);
        binding.shareButton.setColorFilter(foregroundColor);
        binding.fontSettings.setColorFilter(foregroundColor);
        binding.playButton.setColorFilter(foregroundColor);
        binding.pauseButton.setColorFilter(foregroundColor);
        binding.forwardButton.setColorFilter(foregroundColor);
        binding.rewindButton.setColorFilter(foregroundColor);
        binding.sectionNameLabel.setTextColor(foregroundColor);
        binding.dotIndicator.setDefaultColor(foregroundColor);
        binding.topBarDivider.setBackgroundColor(ResourceLookup.withAlphaFraction(foregroundColor, 0.2f));

        ttsSpeedSelector.setBackgroundColor(getResources().getColor(values.displayMode.getTtsSpeedPopupBackground(), null));
        ttsSpeedSelector.setDividerColor(getResources().getColor(values.displayMode.getTtsSpeedPopupDividerColor(), null));
        ttsSpeedSelector.setTextColor(getResources().getColor(values.displayMode.getTtsSpeedPopupTextColor(), null));
        setNavbarVisible(values.isTtsEnabled() && !isShowingHtmlPage());

        binding.articleList.setColorsForReaderSettings(values);
        applyThemeOnMiniAudioPlayer(values.displayMode);
    }

    /**
     * Text alpha is 230 of 255 for light and sepia and 217 for dark. Any other display mode
     * returns early and leaves the mini player's colors as they were.
     */
    private void applyThemeOnMiniAudioPlayer(AppDisplayMode displayMode) {
        int textColor;
        int backgroundColor;
        switch (displayMode) {
            case LIGHT:
                textColor = ColorHelper.withAlpha(getColor(ColorResources.articlePageNormalForeground), 230);
                backgroundColor = getColor(ColorResources.articlePageNormalBackground);
                break;
            case DARK:
                textColor = ColorHelper.withAlpha(getColor(ColorResources.articlePageInvertedForeground), 217);
                backgroundColor = getColor(ColorResources.articlePageInvertedBackground);
                break;
            case SEPIA:
                textColor = ColorHelper.withAlpha(getColor(ColorResources.articlePageSepiaForeground), 230);
                backgroundColor = getColor(ColorResources.articlePageSepiaBackground);
                break;
            default:
                return;
        }
        binding.audioPlayer.applyThemeColor(textColor, backgroundColor);
    }

    /**
     * Headset and play/pause keys are consumed while TTS is enabled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports whether the key is taken; the play/pause toggle itself happens in onKeyUp,
        // so one press toggles once.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            return articleReaderViewModel.getSettings().getValue().isTtsEnabled();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // handleMediaButtonToggle returns false when TTS is off, so the key then falls through
            // to the default handling.
            if (handleMediaButtonToggle()) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns false when the activity has no issue, and onCreate then finishes. The media button
     * receiver is registered before that check, so onDestroy can unregister it in both cases.
     * articleIdState must already be set by setState, since it is handed to the view model here.
     */
    private boolean initVariables(boolean firstLoad) {
        articleReaderViewModel = ViewModelCompat.getViewModel(this, ArticleReaderViewModel.class);
        audioPlayerViewModel = ViewModelCompat.getViewModel(this, AudioPlayerViewModel.class);

        titleManager = TitleManagerImpl.getInstance();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mReceiverComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mReceiverComponent);

        publication = getIssue();
        if (publication == null) {
            Crashlytics.INSTANCE.recordException(new IllegalStateException("Article Reader opened without Publication"));
            Toast.makeText(this, se.synenia.media.reader.base.R.string.toastmsg_issue_loading_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        boolean logPublicationOpen = getIntent().getBooleanExtra(STATE_LOG_PUBLICATION_OPEN, false);

        // firstLoad is true only without saved state, so the publication-open log is requested
        // once and not again when the activity is recreated.
        articleReaderViewModel.setInitialData(
                publication,
                articleIdState,
                firstLoad && logPublicationOpen
        );

        audioPlayerViewModel.startObservingAudioState();
        return true;
    }

    /**
     * Needs pagerAdapter, so it only works after setUpViews.
     */
    private boolean isShowingHtmlPage() {
        int currentItem = binding.articleViewPager.getCurrentItem();
        return pagerAdapter.isItemUsingHtml(currentItem);
    }

    /**
     * The related-article overlay counts as shown exactly when a fragment sits in its container.
     */
    private boolean isSingleRelatedArticleShown() {
        return getSupportFragmentManager().findFragmentById(R.id.related_article_container) != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back is handled in this order: close the related article, close an open article list,
        // let the audio player take the press, and otherwise finish. When finishing, the current
        // article's id is returned under "articleId" only if the current page is an article, and
        // the view model is told the user is leaving.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isSingleRelatedArticleShown()) {
                    hideSingleRelatedArticle();
                    return;
                }

                ReaderPagerAdapter adapter = (ReaderPagerAdapter) binding.articleViewPager.getAdapter();
                PageInfo page = adapter != null ? adapter.getPage(binding.articleViewPager.getCurrentItem()) : null;

                if (binding.articleList.isOpen()) {
                    binding.articleList.hideArticleList();
                } else if (!binding.audioPlayer.onBackPressed()) {
                    Intent intent = new Intent();
                    if (page != null && page.page.isArticle())
                        intent.putExtra("articleId", page.page.getArticle().getId());
                    setResult(RESULT_OK, intent);
                    articleReaderViewModel.onUserLeave();
                    finish();
                }
            }
        });
        binding = ActivityReaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Saved state takes precedence over the intent extras, so after recreation the pager
        // returns to where the user was instead of the first requested article.
        if (savedInstanceState != null) {
            setState(savedInstanceState);
        } else {
            setState(getIntent().getExtras());
        }

        int subarticleId = getIntent().getIntExtra(STATE_SUB_ARTICLE_ID, -1);
        // Scroll to the sub-article once the page of the opened article has its view.
        if (savedInstanceState == null && subarticleId != -1) {
            // Registered non-recursively, so only fragments directly in the activity's manager are
            // seen. It unregisters itself at the first ReaderPageFragment whose article id equals
            // articleIdState (set from the intent just above), so the scroll happens once.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentViewCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f instanceof ReaderPageFragment) {
                        ReaderPageFragment readerPageFragment = (ReaderPageFragment) f;
                        if (readerPageFragment.getArticleId() == articleIdState) {
                            fm.unregisterFragmentLifecycleCallbacks(this);
                            readerPageFragment.scrollToArticle(subarticleId);
                        }
                    }
                }
            }, false);
        }

        super.init();

        // On failure it returns right after finish(), so none of the subscriptions or view setup
        // below run without an issue.
        if (!initVariables(savedInstanceState == null)) {
            finish();
            return;
        }

        // Titles arrive through this stream and set the TTS language; fetchTitles below only
        // triggers loading and reports errors.
        titleManager.observeTitles().to(AutoDispose.autoDisposable(scope)).subscribe(titles -> {
            onTitleListFetched((List<Title>) titles);
        }, Functions.ON_ERROR_MISSING);

        titleId = publication.getTitleId();

        fetchTitles();

        // Template info must be attached before createPages, and the pages must exist before
        // setUpViews, because the adapter and its article/position lookups read them.
        List<TemplateInfo> templateInfoList = TemplateInfoDataSource.getTemplateInfoList(publication.getTitleId());
        publication.setTemplateInfoList(templateInfoList);
        publication.createPages();
        setUpViews();
        applyReaderThemeAttributes(articleReaderViewModel.getSettings().getValue());

        if (binding.pauseButton.getVisibility() == View.VISIBLE) {
            articleReaderViewModel.getReader().startReading();
        }

        // The article list state goes to the list widget. A selected article jumps the pager
        // without animation, and a focused page position scrolls to it with animation.
        articleReaderViewModel.getArticleListState().to(AutoDispose.autoDisposable(scope)).subscribe(state -> {
            onArticleListStateChanged((ArticleReaderViewModel.ArticleListState) state);
        }, Functions.ON_ERROR_MISSING);

        articleReaderViewModel.getCurrentlySelectedArticleId().to(AutoDispose.autoDisposable(scope)).subscribe(articleId -> {
            onArticleSelected((Integer) articleId);
        }, Functions.ON_ERROR_MISSING);

        articleReaderViewModel.getFocusedPagePosition().to(AutoDispose.autoDisposable(scope)).subscribe(pagePosition -> {
            onPageFocused((Integer) pagePosition);
        }, Functions.ON_ERROR_MISSING);
    }

    /**
     * Undoes the media button registration from initVariables. Without a view model there is no
     * Reader to stop, so TTS is stopped through the service directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;

        mAudioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);

        if (articleReaderViewModel != null) {
            articleReaderViewModel.getReader().stopReading();
        } else {
            TtsService.stopTtsOnly();
        }
    }

    /**
     * Ignored while TTS is disabled. Otherwise the toggle is posted to the main thread, and
     * handleMediaButtonEvent then clears the sticky event so it is not delivered again.
     * onMediaButtonStarted also routes here.
     */
    public void onEventMainThread(MediaButtonEvent why) {
        if (!articleReaderViewModel.getSettings().getValue().isTtsEnabled()) return;

        Dispatch.async.main(() -> handleMediaButtonEvent(why));
    }

    /**
     * Hiding the navigation bar also clicks the pause button when the bar is not already hidden
     * (see setNavbarVisible), so moving to an HTML page stops reading. Share follows the sharing
     * rights and font settings fades out.
     */
    public void onHtmlPageDisplayed() {
        setNavbarVisible(false);
        animateTopBarActionButton(binding.shareButton, isSharingAllowed());
        animateTopBarActionButton(binding.fontSettings, false);
    }

    /**
     * With the adapter already built, a new article id in the extras moves the pager at once
     * through setState.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setState(intent.getExtras());
    }

    /**
     * Keeps currentItemState in step with the pager while the activity is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentItemState = binding.articleViewPager.getCurrentItem();
    }

    /**
     * The navigation bar with the TTS controls appears only when TTS is enabled; font settings
     * fades in for reader pages.
     */
    public void onReaderPageDisplayed() {
        setNavbarVisible(articleReaderViewModel.getSettings().getValue().isTtsEnabled());
        animateTopBarActionButton(binding.shareButton, isSharingAllowed());
        animateTopBarActionButton(binding.fontSettings, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Title and issue ids are saved only when an issue exists, and the article id only when
        // known. The current item is always saved and also written back to currentItemState in the
        // same expression.
        if (getIssue() != null) {
            outState.putInt(STATE_TITLE_ID, getIssue().getTitleId());
            outState.putString(STATE_ISSUE_ID, getIssue().getId());
        }

        if (articleIdState != -1) outState.putInt(STATE_ARTICLE_ID, articleIdState);
        outState.putInt(STATE_CURRENT_ITEM, currentItemState = binding.articleViewPager.getCurrentItem());

        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards page scroll deltas to the audio player's listener, which is null until setUpViews
     * creates it.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (playerHostScrollListener != null)
            playerHostScrollListener.onScrolled(dx, dy);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed in onStart, so AutoDispose disposes it in onStop; media button announcements
        // take the same path as the MediaButtonEvent handler.
        MediaButtonAnnouncer.INSTANCE.getEventsStream().observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(scope)).subscribe((unit) -> onMediaButtonStarted((Unit) unit), (throwable) -> {
            handleStartError((Throwable) throwable);
        });

        StateFlow<ReaderSettingsValues> settings = articleReaderViewModel.getSettings();

        // A StateFlow gives its current value to each new collector, so the theme is reapplied on
        // every start as well as on each settings change.
        RxConvertKt.asObservable(settings, EmptyCoroutineContext.INSTANCE).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(scope)).subscribe((values) -> {
            applyReaderThemeAttributes((ReaderSettingsValues) values);
        }, Functions.ON_ERROR_MISSING);
    }

    @Override
    public void setCurrentArticleId(int articleId) {
        // Jumps to the first page of the article, and does nothing when the issue has no page for
        // that id. getIssue() must not be null here.
        List<PageInfo> pages = getIssue().getArticlePages(articleId);
        if (pages.isEmpty()) {
            return;
        }

        binding.articleViewPager.setCurrentItem(pages.get(0).position);
    }

    @Override
    public void setCurrentPage(int item, boolean allowSideBySide) {
        // After the base class moves the page, the top bar and navigation bar are updated for the
        // kind of fragment at that position.
        super.setCurrentPage(item, allowSideBySide);
        updateViewsForPagePosition(item);
    }

    @Override
    public void setState(Bundle state) {
        if (state != null) {
            super.setState(state);

            if (state.containsKey(STATE_ARTICLE_ID)) {
                articleIdState = state.getInt(STATE_ARTICLE_ID);
                if (articleIdState != -1 && pagerAdapter != null) {
                    currentItemState = pagerAdapter.getItemPositionByArticleId(articleIdState);
                    updateCurrentViewPagerItem();
                }
            }

            if (state.containsKey(STATE_CURRENT_ITEM)) {
                currentItemState = state.getInt(STATE_CURRENT_ITEM);
            }
        }
    }

    /**
     * An indeterminate progress dialog stays up while ShareArticleJob runs through
     * ApiRequestHandler. On success it is dismissed and the view model gets the share result. On
     * error it is dismissed, and a snackbar is shown for 3000 ms only when the callback got a
     * message argument. The job is keyed by getIssue()'s id, while the passed publication goes to
     * the result.
     */
    public void shareArticle(Issue publication, Article article) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(se.synenia.media.reader.base.R.string.retrieving_share_url));
        progressDialog.show();

        ParametrizedRunnable<String> errorCallback = new ParametrizedRunnable<String>() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (hasArgs()) {
                    SnackBarHelper.showSnackBar(getArgs(), 3000);
                }
            }
        };
        ShareArticleJob shareArticleJob = new ShareArticleJob(this, getIssue().getId(), article.getId(), () -> {
            dispatchShareArticleResult(progressDialog, publication, article);
        }, errorCallback);
        ApiRequestHandler.postRequest(shareArticleJob);
    }

    /**
     * The related article opens as a ReaderPageFragment built from the context issue's identifier
     * (null when there is none), this issue and the article id. The pager's current fragment is
     * capped at STARTED so it pauses behind the overlay. The view changes run only once the
     * transaction has committed.
     */
    public void showSingleRelatedArticle(Article relatedArticle) {
        if (destroyed) return;

        Issue sourcePublication = getContextIssue();
        BaseFragment currentlyVisibleFragment = getCurrentPagedFragment();
        ReaderPageFragment relatedArticleFragment = ReaderPageFragment.newInstance((sourcePublication != null) ? sourcePublication.getIdentifier() : null, publication.getIdentifier(), relatedArticle.getId());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragment open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.related_article_container, relatedArticleFragment, null);

        transaction.runOnCommit(() -> {
            showSingleRelatedArticleViews();
        });

        if (currentlyVisibleFragment != null) {
            transaction.setMaxLifecycle(currentlyVisibleFragment, Lifecycle.State.STARTED);
        }

        transaction.commit();
    }

    /**
     * Public entry for stopping TTS from outside: the play button comes back and the Reader stops.
     */
    public void stopPlayback() {
        showPlayButton();
        articleReaderViewModel.getReader().stopReading();
    }

    /**
     * The dot indicator moves even when the position has no page or the page has no section. A
     * null section name shows as empty text, and the dot takes the section's primary color.
     */
    public void updateSectionInfo(int position) {
        binding.dotIndicator.setCurrentDot(position, true);

        PageInfo page = pagerAdapter.getPage(position);
        if (page == null) {
            return;
        }

        Section section = page.page.getSection();
        if (section == null) {
            return;
        }

        setSectionName(section.getName() != null ? section.getName() : "");
        binding.dotIndicator.setSelectedColor(ColorMapperKt.getPrimaryColor(section, this));
    }

    /**
     * A tapped link in the text only swaps back to the play button here; the Reader is not told to
     * stop.
     */
    public void onEventMainThread(Reader.UrlSpanClickedEvent event) {
        showPlayButton();
    }

    private void dispatchShareArticleResult(ProgressDialog progressDialog, Issue publication, Article article) {
        progressDialog.dismiss();
        articleReaderViewModel.successfullyGeneratedArticleShareLink(publication, article);
    }

    /**
     * The loaded result is checked only for an error; the titles themselves arrive through
     * observeTitles.
     */
    private void fetchTitles() {
        titleManager.loadTitles().observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(scope)).subscribe(result -> {
            dispatchTitlesFetchResult((DataResult) result);
        }, Functions.ON_ERROR_MISSING);
    }

    /**
     * Returns whatever the adapter holds for the current position, which callers treat as possibly
     * null.
     */
    private BaseFragment getCurrentPagedFragment() {
        int position = binding.articleViewPager.getCurrentItem();
        return pagerAdapter.getFragment(position);
    }

    /**
     * An access-denied error is broadcast as an AccessDeniedEvent carrying its message, IO errors
     * are only logged, and any other error is ignored.
     */
    private void handleError(Throwable error) {
        if (error instanceof HttpError.AccessDeniedError) {
            EventBus.getDefault().post(new AccessDeniedEvent(null, error.getMessage(), null));
        } else if (error instanceof IOException) {
            Logger.log(new Object[0]);
        }
    }

    /**
     * Removes the overlay fragment and lets the pager's current fragment resume again, since
     * showSingleRelatedArticle capped it at STARTED. The view changes wait for the commit, as on
     * opening.
     */
    private void hideSingleRelatedArticle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment relatedPageFragment = fragmentManager.findFragmentById(R.id.related_article_container);
        if (relatedPageFragment != null) {
            // Fragment close transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction.remove(relatedPageFragment);
        }

        BaseFragment currentPageFragment = getCurrentPagedFragment();
        if (currentPageFragment != null) {
            transaction.setMaxLifecycle(currentPageFragment, Lifecycle.State.RESUMED);
        }

        if (transaction.isEmpty()) {
            // Nothing to commit, so update the views directly.
            hideSingleRelatedArticleViews();
            return;
        }

        transaction.runOnCommit(() -> {
            hideSingleRelatedArticleViews();
        });

        transaction.commit();
    }

    /**
     * Brings back the pager controls and lets pager pages take focus again, moving focus off the
     * overlay container.
     */
    private void hideSingleRelatedArticleViews() {
        binding.rewindButton.setVisibility(View.VISIBLE);
        binding.forwardButton.setVisibility(View.VISIBLE);
        binding.articleListOpenButton.setVisibility(View.VISIBLE);
        binding.dotIndicator.setVisibility(View.VISIBLE);
        binding.articleViewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        binding.relatedArticleContainer.clearFocus();
    }

    /**
     * Errors on the media button stream are only logged, so the subscription ends without
     * crashing.
     */
    private static void handleStartError(Throwable throwable) {
        Logger.log(new Object[0]);
    }

    private static void showTopBarActionButton(View button) {
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
    }

    private static void hideTopBarActionButton(View button) {
        button.setEnabled(false);
        button.setVisibility(View.INVISIBLE);
    }

    private void dispatchTitlesFetchResult(DataResult titlesPaginatedList) {
        if (titlesPaginatedList.error != null) {
            handleError(titlesPaginatedList.error);
        }
    }

    private void onArticleListStateChanged(ArticleReaderViewModel.ArticleListState state) {
        binding.articleList.listState(state);
    }

    /**
     * Removing the sticky event keeps it from being replayed to a later subscriber and toggling
     * playback a second time.
     */
    private void handleMediaButtonEvent(MediaButtonEvent why) {
        handleMediaButtonToggle();
        EventBus.getDefault().removeStickyEvent(why);
    }

    private void onMediaButtonStarted(Unit unit) {
        onEventMainThread(new MediaButtonEvent());
    }

    private void hideNavigationBar() {
        binding.navigationBar.setVisibility(View.GONE);
    }

    private void onForwardClicked(View v) {
        int currentItem = binding.articleViewPager.getCurrentItem();
        if (currentItem < pagerAdapter.getItemCount()) {
            binding.articleViewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * Updates the visible label and its accessibility text, applies the rate to the TTS service
     * and resets the Reader's position. It also stores the rate in Preferences, which
     * setUpTtsControls reads back on the next start.
     */
    private void onTtsSpeedChanged(float speed) {
        binding.ttsSpeedIndicator.setText(TtsSpeedSelector.formatTtsSpeedLabel(speed));
        binding.ttsSpeedIndicator.setContentDescription(getString(se.synenia.media.reader.base.R.string.current_speech_rate_open_accessibility_text, TtsSpeedSelector.formatTtsSpeedLabelShort(speed)));
        TtsService.setSpeechRate(speed);

        articleReaderViewModel.getReader().resetPos();
        Preferences.setSpeechRate(speed);
    }

    private void onTtsSpeedIndicatorClicked(View view) {
        ttsSpeedSelector.show();
    }

    private void onPlayClicked(View playBtn) {
        showPauseButton();
        articleReaderViewModel.getReader().startReading();
    }

    private void onStopTtsClicked(View pauseBtn) {
        showPlayButton();
        articleReaderViewModel.getReader().stopReading();
    }

    private void onRewindClicked(View v) {
        int currentItem = binding.articleViewPager.getCurrentItem();
        // Stops at the first page, so position 0 never moves.
        if (currentItem > 0) {
            binding.articleViewPager.setCurrentItem(currentItem - 1, true);
        }
    }

    private void displayArticleList(View view) {
        binding.articleList.displayList();
    }

    private void onBackButtonClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onFontSettingsClicked(View view) {
        // A dialog already found under the tag means one is showing, so no second one is created.
        if (getSupportFragmentManager().findFragmentByTag(TAG_DIALOG_SETTINGS) == null) {
            ReaderSettingsDialogFragment dialogFragment = ReaderSettingsDialogFragment.newInstance();
            dialogFragment.show(getSupportFragmentManager(), TAG_DIALOG_SETTINGS);
        }
    }

    /**
     * Sharing needs an article on the current page; the issue passed on is the one that page
     * belongs to.
     */
    private void onShareClicked(View view) {
        if (pagerAdapter != null) {
            PageInfo page = pagerAdapter.getPage(binding.articleViewPager.getCurrentItem());
            Issue publication = (page != null) ? page.page.getIssue() : null;
            Article article = (page != null) ? page.page.getArticle() : null;

            if (article != null) shareArticle(publication, article);
        }
    }

    /**
     * The page details are read from the inherited articleViewPager's current item, which
     * setUpViews points at the same pager. The view model hears of an article change only for
     * article pages, but every displayed page id is reported.
     */
    private void onArticlePageChanged(int position) {
        updateSectionInfo(position);

        PageInfo page = pagerAdapter.getPage(articleViewPager.getCurrentItem());
        if (page == null) {
            return;
        }

        Page p = page.page;
        if (p.isArticle()) {
            articleReaderViewModel.handleCurrentArticleChange(p.getArticle().getId());
        }
        articleReaderViewModel.articleDisplayed(p.getId());
    }

    /**
     * Closes the list before jumping, and the jump is not animated, so the chosen article shows at
     * once.
     */
    private void onArticleSelected(int selectedArticleId) {
        binding.articleList.hideArticleList();

        int position = pagerAdapter.getItemPositionByArticleId(selectedArticleId);
        binding.articleViewPager.setCurrentItem(position, false);
        updateViewsForPagePosition(position);
    }

    private void onPageFocused(int pagePosition) {
        binding.articleViewPager.setCurrentItem(pagePosition, true);
        updateViewsForPagePosition(pagePosition);
    }

    /**
     * The first title matching titleId sets the TTS language and clears titleId, so later list
     * emissions, even with the same title, never set it again.
     */
    private synchronized void onTitleListFetched(List<Title> titles) {
        if (titleId != -1) {
            for (Title title : titles) {
                if (title.getId() == titleId) {
                    TtsService.setLanguage(title.getLocale());
                    titleId = -1;
                    break;
                }
            }
        }
    }

    /**
     * translationY 0 means the bar is fully shown and its measured height means it is pushed fully
     * below, for example 0 to 120 for a 120 px bar, after which it becomes GONE. Layout is
     * requested on each frame so the reader area follows the bar. Hiding only animates when the
     * bar is not already at its measured height, and then also clicks the pause button, which
     * stops reading and shows play.
     */
    private void setNavbarVisible(boolean visible) {
        AnimatedValue animatedValue = new AnimatedValue() {
            @Override
            public void onValueUpdated(float value) {
                binding.navigationBar.setTranslationY(value);
                binding.fragmentReaderLayout.requestLayout();
            }
        };
        float currentValue = binding.navigationBar.getTranslationY();

        if (visible) {
            binding.navigationBar.setVisibility(View.VISIBLE);
            animatedValue.from(currentValue).to(0f, 0.2d).animate();
        } else {
            if (currentValue != binding.navigationBar.getMeasuredHeight()) {
                animatedValue.from(currentValue).to(binding.navigationBar.getMeasuredHeight(), 0.2d).addEndAction(() -> {
                    hideNavigationBar();
                }).animate();
                binding.pauseButton.callOnClick();
            }
        }
    }

    private void setSectionName(String sectionName) {
        // toUpperCase without arguments uses the device's default locale.
        binding.sectionNameLabel.setText(sectionName.toUpperCase());
    }

    /**
     * The gray tint on forward and rewind is later replaced by applyReaderThemeAttributes. The
     * speed selector opens anchored to the indicator and starts at the rate saved in Preferences.
     * The pause button starts hidden, so play is shown until reading starts.
     */
    private void setUpTtsControls() {
        binding.forwardButton.setColorFilter(Color.rgb(72, 72, 72));
        binding.rewindButton.setColorFilter(Color.rgb(72, 72, 72));

        ttsSpeedSelector = new TtsSpeedSelector(this);
        ttsSpeedSelector.setAnchorView(binding.ttsSpeedIndicator);
        ttsSpeedSelector.setOnTtsSpeedSelectedListener(this::onTtsSpeedChanged);
        binding.ttsSpeedIndicator.setOnClickListener(this::onTtsSpeedIndicatorClicked);
        TalkbackManagerKt.applyButtonRole(binding.ttsSpeedIndicator);
        ttsSpeedSelector.setSelection(Preferences.getSpeechRate());

        binding.playButton.setOnClickListener(this::onPlayClicked);
        binding.pauseButton.setVisibility(View.GONE);
        binding.pauseButton.setOnClickListener(this::onStopTtsClicked);
        binding.rewindButton.setOnClickListener(this::onRewindClicked);
        binding.forwardButton.setOnClickListener(this::onForwardClicked);
    }

    private void setUpViews() {
        WindowInsetsHelper.applyInsets(binding.navigationBar, true);
        playerHostScrollListener = new AudioPlayerHostScrollListener(binding.audioPlayer);
        // Sets the inherited pager field that onArticlePageChanged reads.
        articleViewPager = binding.articleViewPager;

        pagerAdapter = new ReaderPagerAdapter(this, getContextIssue(), publication);
        // Fills whichever state is missing: intent article 42 with no item sets currentItemState
        // to article 42's position, and a saved item 3 with no article sets articleIdState to the
        // article at 3. The else branch runs when both are -1 or both are set; it keeps
        // currentItemState and takes the article of the first page, if that page has one.
        if (currentItemState == -1 && articleIdState != -1) {
            currentItemState = pagerAdapter.getItemPositionByArticleId(articleIdState);
        } else if (currentItemState != -1 && articleIdState == -1) {
            articleIdState = pagerAdapter.getArticleIdByItemPosition(currentItemState);
        } else {
            List<PageInfo> pages = publication.getPages(shouldIncludeSections());
            if (!pages.isEmpty()) {
                Article article = pages.get(0).page.getArticle();
                if (article != null) {
                    articleIdState = article.getId();
                }
            }
        }

        binding.dotIndicator.setNumberOfDots(pagerAdapter.getItemCount());
        // Keeps two pages on each side of the current one alive in the ViewPager2.
        binding.articleViewPager.setOffscreenPageLimit(2);
        binding.articleViewPager.registerOnPageChangeCallback(new PageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onArticlePageChanged(position);
            }
        });
        // An IllegalStateException from setting the adapter is ignored.
        try {
            binding.articleViewPager.setAdapter(pagerAdapter);
            updateCurrentViewPagerItem();
        } catch (IllegalStateException ex) {
        }

        binding.articleListOpenButton.setOnClickListener(this::displayArticleList);

        binding.closeButton.setOnClickListener(this::onBackButtonClicked);

        setUpTtsControls();

        // In the secondary reading mode the close button becomes a padded chevron.
        if (isSecondaryReadingMode()) {
            int chevronPadding = (int) getResources().getDimension(R.dimen.close_button_chevron_padding);
            binding.closeButton.setPadding(chevronPadding, chevronPadding, chevronPadding, chevronPadding);
            binding.closeButton.setImageResource(DrawableResources.ic_chevron);
        }

        binding.fontSettings.setOnClickListener(this::onFontSettingsClicked);
        binding.shareButton.setOnClickListener(this::onShareClicked);

        AudioPlayerVIewExtKt.setupAudioPlayer(binding.audioPlayer, this, audioPlayerViewModel);
    }

    /**
     * Sections are included in the page list for every reading mode except replica; setUpViews
     * uses this when picking the first page's article.
     */
    private boolean shouldIncludeSections() {
        return IssueUtil.INSTANCE.getReadingMode(publication) != ReadingMode.REPLICA;
    }

    /**
     * Shared by key-up and media-button handling. It returns false and does nothing while TTS is
     * disabled; otherwise it flips reading based on the Reader's isReading and swaps the play and
     * pause buttons to match.
     */
    public boolean handleMediaButtonToggle() {
        if (!articleReaderViewModel.getSettings().getValue().isTtsEnabled()) {
            return false;
        }

        Reader reader = articleReaderViewModel.getReader();
        if (reader.isReading()) {
            showPlayButton();
            reader.stopReading();
        } else {
            showPauseButton();
            reader.startReading();
        }
        return true;
    }

    /**
     * Focus moves to the newly shown button only if the hidden one had it, so keyboard and
     * accessibility focus is not lost when the buttons swap.
     */
    private void showPauseButton() {
        boolean focused = binding.playButton.isFocused();
        binding.playButton.setVisibility(View.GONE);
        binding.pauseButton.setVisibility(View.VISIBLE);
        if (focused) {
            binding.pauseButton.requestFocus();
        }
    }

    private void showPlayButton() {
        boolean focused = binding.pauseButton.isFocused();
        binding.playButton.setVisibility(View.VISIBLE);
        binding.pauseButton.setVisibility(View.GONE);
        if (focused) {
            binding.playButton.requestFocus();
        }
    }

    /**
     * Pager pages are blocked from taking focus while the overlay is up, and focus goes to the
     * overlay. Paging controls are hidden and share fades out.
     */
    private void showSingleRelatedArticleViews() {
        binding.relatedArticleContainer.setVisibility(View.VISIBLE);
        binding.articleViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.relatedArticleContainer.requestFocus();

        binding.dotIndicator.setVisibility(View.GONE);
        binding.articleListOpenButton.setVisibility(View.GONE);
        binding.rewindButton.setVisibility(View.GONE);
        binding.forwardButton.setVisibility(View.GONE);

        animateTopBarActionButton(binding.shareButton, false);
    }

    private void updateCurrentViewPagerItem() {
        // -1 (unknown) clamps to the first page, position 0.
        int position = Math.max(currentItemState, 0);
        binding.articleViewPager.setCurrentItem(position, false);
        binding.dotIndicator.setCurrentDot(position, true);

        updateViewsForPagePosition(position);
    }

    /**
     * HTML and reader page fragments set the bars differently; any other fragment or a null one
     * leaves the bars as they are.
     */
    private void updateViewsForPagePosition(int position) {
        BaseFragment pageItem = pagerAdapter.getFragment(position);
        if (pageItem instanceof HtmlViewPageFragment) {
            onHtmlPageDisplayed();
        } else if (pageItem instanceof ReaderPageFragment) {
            onReaderPageDisplayed();
        }
    }

    /**
     * Advances one page with smooth scrolling, the same way the forward button does.
     */
    public void autoStep() {
        int currentItem = binding.articleViewPager.getCurrentItem();

        if (currentItem < pagerAdapter.getItemCount()) {
            binding.articleViewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    @Override
    public int getCurrentArticleId() {
        // Returns -1 when the adapter is not built yet, the position has no page, or the page has
        // no article.
        if (pagerAdapter == null) {
            return -1;
        }
        PageInfo page = pagerAdapter.getPage(binding.articleViewPager.getCurrentItem());
        if (page == null) {
            return -1;
        }
        Article article = page.page.getArticle();
        if (article == null) {
            return -1;
        }
        return article.getId();
    }

    public boolean isSecondaryReadingMode() {
        // Secondary means the issue defaults to the replica view and actually has a replica.
        ReadingMode defaultView = IssueUtil.INSTANCE.determineDefaultView(getIssue());
        return defaultView == ReadingMode.REPLICA && getIssue().hasReplica();
    }

    @Override
    public boolean isSharingAllowed() {
        // Sharing needs an issue, a title found for it, the base class's permission, a shareable
        // issue, and a title that allows article sharing; if any one fails, it returns false.
        Issue publication = getIssue();
        if (publication == null) {
            return false;
        }

        Title title = IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(publication);
        if (title == null) {
            return false;
        }

        return super.isSharingAllowed() && publication.isShareable() && title.isArticleSharingAllowed();
    }
}
