/*
 * Renders the start page's latest-issue header. While the publication thumbnail is loading or has
 * failed, it shows a static placeholder image; otherwise it inflates a view-binding layout inside
 * an AndroidView. The factory step styles the views from LatestIssueParams, builds the download
 * helper and attaches the click handler, and it runs only when the view is created. The update
 * step runs on recomposition and refreshes the header texts, the read state, the download views,
 * the thumbnail and a blurred background. The binding is kept in the root view's tag so the update
 * step can get it back, and setReadButtonText and setThumbnailOverlay are helpers used from both
 * steps.
 */
package se.synenia.media.reader.widget.startpage

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.StartPageComponentLatestIssueHeaderBinding
import se.synenia.media.reader.drawable.CustomBitmapDrawable
import se.synenia.media.reader.talkbackmanager.applyButtonRole
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.ui.util.focusablePrenlyAndroidView
import se.synenia.media.reader.utils.BitmapUtils
import se.synenia.media.reader.utils.DeviceUtils
import se.synenia.prenly.domain.model.IssueInfo

import unnamed.LoggerHolder
import unnamed.TypefaceWeight
import unnamed.resolveTypeface

/**
 * Only the PublicationComponentData state draws anything; every other model state falls into the
 * empty else branch and renders nothing.
 */
@Composable
fun LatestIssueComponent(
    screenState: PublicationComponentPresenter.PublicationComponentModel,
    componentClicked: () -> Unit,
) {
    when (screenState) {
        is PublicationComponentPresenter.PublicationComponentModel.PublicationComponentData -> {
            val context = LocalContext.current
            val configuration = LocalConfiguration.current
            // Both typefaces and the small-screen check are remembered with the configuration as
            // key, so they are recomputed only when the configuration changes, not on every
            // recomposition.
            val titleTypeface = remember(configuration) { resolveTypeface(context) }
            val descriptionTypeFace =
                remember(configuration) { resolveTypeface(context, TypefaceWeight.SEMIBOLD) }
            val smallScreen = remember(configuration) { DeviceUtils.deviceHasSmallScreen(context) }
            val thumbnailFromCache = screenState.publicationInfo.fetchThumbnailForPublication()
            // Stays null until the factory runs with LatestIssueParams; with any other params type
            // it remains null and the update step skips the download views.
            val downloadHelper = remember { mutableStateOf<DownloadViewHelper?>(null) }

            // The header is only shown once a thumbnail has been loaded
            fun shouldDisplayPlaceholder(): Boolean =
                thumbnailFromCache.value is ImageLoadingResult.Error || thumbnailFromCache.value is ImageLoadingResult.Loading

            // Only a Success result gets past this check, so the AndroidView, with its factory and
            // update steps, exists only after a thumbnail has loaded.
            if (shouldDisplayPlaceholder()) {
                ComponentPlaceholder()
            } else {
                // Holds the inflated root view for focusablePrenlyAndroidView; it is null in the
                // first composition and is filled in by the factory.
                val binding = remember { mutableStateOf<View?>(null) }
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .focusablePrenlyAndroidView(binding.value),
                    factory = { it1 ->
                        StartPageComponentLatestIssueHeaderBinding.inflate(LayoutInflater.from(it1))
                            .also {
                                // The update lambda receives only the root View, so the binding is
                                // stored in its tag and cast back there.
                                it.root.tag = it
                                it.root.applyButtonRole()
                                binding.value = it.root

                                val latestIssueParams =
                                    screenState.publicationComponentParams as? PublicationComponentPresenter.PublicationComponentParams.LatestIssueParams
                                // If the params are not LatestIssueParams, none of this styling or
                                // the download helper is applied and the layout's defaults remain,
                                // but the click handler below is still attached.
                                latestIssueParams?.apply {
                                    it.titleText.typeface = titleTypeface
                                    it.infoText.typeface = titleTypeface
                                    it.titleText.setTextColor(titleTextColor.colorForContext(it1))
                                    it.descriptionText.setTextColor(descriptionTextColor.colorForContext(it1))
                                    it.headerInfoContainer.setBackgroundColor(
                                        descriptionBackgroundColor.colorForContext(
                                            it1
                                        )
                                    )
                                    it.infoText.setTextColor(infoTextColor.colorForContext(it1))
                                    it.backgroundImage.setBackgroundColor(backgroundColor.colorForContext(it1))
                                    it.root.setBackgroundColor(backgroundColor.colorForContext(it1))
                                    it.readButton.setBackgroundColor(buttonBackgroundColor.colorForContext(it1))
                                    it.readButton.setTextColor(buttonTextColor.colorForContext(it1))
                                    // Both a null and an empty buttonText fall back to the default
                                    // read string.
                                    if (buttonText?.isNotEmpty() == true) {
                                        it.readButton.text = buttonText
                                    } else {
                                        it.readButton.setText(se.synenia.media.reader.base.R.string.latest_issue_header_read_text)
                                    }

                                    // The info line is hidden on small screens
                                    it.infoText.isVisible = !smallScreen

                                    // This is the only place the helper is created, which ties it
                                    // to these particular button, spinner and corner views.
                                    downloadHelper.value = DownloadViewHelper(
                                        downloadIssueButton = it.downloadIssueButton,
                                        deleteIssueButton = it.issueRemoveDownload,
                                        downloadIssueSpinner = it.downloadProgressBar,
                                        cornerDownloadComponents = it.cornerDownloadBackground,
                                        showDownloadButton = showDownloadButton
                                    )
                                }

                                // latestIssueParams is captured from the factory scope, so a
                                // change in params after the view is created does not reach this
                                // handler.
                                it.root.setOnClickListener { _ ->
                                    componentClicked()
                                    // Show the header as read as soon as it is opened
                                    it.descriptionText.typeface = titleTypeface
                                    // The click switches the button at once to the read-state
                                    // typeface and text, without waiting for the model to report
                                    // the issue as read.
                                    it.readButton.typeface = titleTypeface
                                    setReadButtonText(
                                        isRead = true,
                                        buttonTextFromParams = latestIssueParams?.buttonText,
                                        button = it.readButton
                                    )
                                }

                            }.root
                    },
                    update = {
                        (it.tag as? StartPageComponentLatestIssueHeaderBinding)?.let { binding ->
                            val latestIssueParams =
                                screenState.publicationComponentParams as? PublicationComponentPresenter.PublicationComponentParams.LatestIssueParams
                            binding.apply {
                                formatHeadersContent(
                                    publicationData = screenState,
                                    context = it.context,
                                    headerTextView = titleText,
                                    subHeaderTextView = infoText,
                                    headerToFormat = latestIssueParams?.header,
                                    subHeaderToFormat = latestIssueParams?.subHeader
                                )

                                // A read issue uses titleTypeface; an unread one uses the semibold
                                // descriptionTypeFace, so the weight marks the read state.
                                descriptionText.typeface =
                                    if (screenState.publicationInfo.isRead) titleTypeface else descriptionTypeFace
                                descriptionText.text = screenState.publicationDescription
                                readButton.typeface =
                                    if (screenState.publicationInfo.isRead) titleTypeface else descriptionTypeFace

                                // Restores the button text from the model's read flag, which
                                // overrides the text set by an earlier click when the model still
                                // reports the issue as unread.
                                setReadButtonText(
                                    isRead = screenState.publicationInfo.isRead,
                                    buttonTextFromParams = latestIssueParams?.buttonText,
                                    button = readButton
                                )

                                // Does nothing when the helper was never created.
                                downloadHelper.value?.updateViews(screenState.publicationInfo)

                                setThumbnail(thumbnailFromCache.value, thumbnailImage)
                                // The blurred background is built from the same loading result as
                                // the thumbnail.
                                setThumbnailOverlay(thumbnailFromCache.value, this)

                            }
                        }
                    }
                )
            }
        }

        else -> {}
    }
}

/**
 * Fills its space with a white box and a cropped placeholder image aligned to the top.
 */
@Composable
private fun ComponentPlaceholder() {
    // The white background fills any area the cropped image leaves uncovered.
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Image(
            painter = painterResource(R.drawable.latest_issue_component_placeholder),
            contentDescription = "content description",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Uses a default IssueInfo and no component params, so the LatestIssueParams styling and the
 * download helper are not applied in the preview.
 */
@Preview
@Composable
fun LatestIssueComponentPreview() {
    LatestIssueComponent(
        screenState = PublicationComponentPresenter.PublicationComponentModel.PublicationComponentData(
            publicationInfo = IssueInfo(),
            titleName = "eSVD",
            publicationDescription = "Publication description",
            headerFallback = "header fallback"

        ),
        componentClicked = { }
    )
}

/**
 * Sets the read button label, and a custom label always wins over the read state.
 */
fun setReadButtonText(
    isRead: Boolean,
    buttonTextFromParams: String?,
    button: TextView,
) {
    // For example, a buttonTextFromParams of "" with isRead true falls through and shows the
    // read-again string, while any non-empty value is shown unchanged for both states.
    if (buttonTextFromParams?.isNotEmpty() == true) {
        button.text = buttonTextFromParams
    } else {
        button.setText(
            if (isRead) {
                se.synenia.media.reader.base.R.string.latest_issue_item_read_again
            } else {
                se.synenia.media.reader.base.R.string.latest_issue_item_read
            }
        )
    }
}

/**
 * Sets the header's background image to a blurred copy of the loaded thumbnail; an error is
 * logged, and a loading result leaves the background unchanged.
 */
fun setThumbnailOverlay(
    imageLoadingResult: ImageLoadingResult,
    binding: StartPageComponentLatestIssueHeaderBinding,
) {
    when (imageLoadingResult) {
        is ImageLoadingResult.Error -> {
            imageLoadingResult.throwable
            LoggerHolder.logger.log()
        }
        ImageLoadingResult.Loading -> {}
        is ImageLoadingResult.Success -> {
            val bitmap = imageLoadingResult.bitmap
            // A recycled bitmap can no longer be read, so it is skipped and the background is left
            // as it was.
            if (!bitmap.isRecycled) {
                val blurredBitmap = BitmapUtils.fastBlur(bitmap, 0.9f)
                // The blur runs on the calling thread, and only the drawable assignment is handed
                // to the main dispatcher.
                Dispatch.async.main {
                    binding.backgroundImage.setImageDrawable(CustomBitmapDrawable.create(blurredBitmap))
                }
            }
        }
    }
}
