/*
 * Renders one start-page issue card in Compose. While the thumbnail state is loading or failed it
 * shows a grey placeholder; otherwise it hosts an inflated Android view through AndroidView. The
 * factory inflates the binding once, stores it in the root view's tag, applies the colors from
 * SingleIssueParams, builds a DownloadViewHelper and wires the click. The update lambda reads the
 * binding back from the tag and refreshes the headers, body text, thumbnail and download views.
 * setThumbnail and formatHeadersContent are the view-level helpers that update relies on.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.StartPageComponentSingleIssueBinding
import se.synenia.media.reader.drawable.CustomBitmapDrawable
import se.synenia.media.reader.talkbackmanager.applyButtonRole
import se.synenia.media.reader.ui.util.focusablePrenlyAndroidView
import se.synenia.media.reader.widget.startpage.PublicationComponentPresenter.PublicationComponentModel
import se.synenia.media.reader.widget.startpage.PublicationComponentPresenter.PublicationComponentModel.PublicationComponentData
import se.synenia.media.reader.widget.startpage.PublicationComponentPresenter.PublicationComponentParams.SingleIssueParams
import se.synenia.prenly.domain.model.IssueInfo

import timber.log.Timber

@Composable
fun SingleIssueComponent(
    screenState: PublicationComponentModel,
    headerTextToSet: String? = null,
    componentClicked: () -> Unit
) {
    // Any model other than PublicationComponentData renders nothing at all.
    val publicationData = (screenState as? PublicationComponentData) ?: return
    // The result is a State, so reading its value in shouldDisplayPlaceholder recomposes this
    // function when loading ends, which swaps the placeholder for the card.
    val cubicThumbnailResult = fetchThumbnailForPublication(publicationData.publicationInfo)
    // Kept across recompositions so that update can reach the helper the factory built. It stays
    // null when the params are not SingleIssueParams, and the download views are then never
    // updated.
    val downloadViewHelper = remember { mutableStateOf<DownloadViewHelper?>(null) }

    if (shouldDisplayPlaceholder(cubicThumbnailResult))
        ComponentPlaceholder()
    else {
        // Kept in state so the focus modifier can point at the inflated view. The factory assigns
        // it once the view is inflated.
        val publicationView = remember { mutableStateOf<View?>(null) }
        // The factory runs once per view instance and update runs after it and on later
        // recompositions, so per-item content belongs in update and one-time styling in the
        // factory.
        AndroidView(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .focusablePrenlyAndroidView(publicationView.value),
                factory = { context ->
                    val viewBinding = StartPageComponentSingleIssueBinding.inflate(LayoutInflater.from(context))
                    viewBinding.root.tag = viewBinding

                    val componentParams =
                            (screenState as PublicationComponentData).publicationComponentParams as? SingleIssueParams
                    componentParams?.let {
                        // Texts are only cleared here because update fills them, so this block
                        // sets only the colors that do not change after inflation.
                        viewBinding.root.background = ColorDrawable(it.backgroundColor.getColor(context))
                        viewBinding.headerTextView.text = ""
                        viewBinding.headerTextView.setTextColor(it.headerTextColor.getColor(context))
                        viewBinding.subheaderTextView.text = ""
                        viewBinding.subheaderTextView.setTextColor(it.subheaderTextColor.getColor(context))
                        viewBinding.bodyTextView.setTextColor(it.bodyTextColor.getColor(context))
                        // Only the read button's icon is tinted, using the download button color
                        // from the params.
                        viewBinding.readButton.imageTintList =
                                ColorStateList.valueOf(it.downloadButtonColor.getColor(context))
                        with(viewBinding) {
                            // The helper wraps the download views of this particular inflated
                            // binding, so it must be created here rather than outside the factory.
                            downloadViewHelper.value = DownloadViewHelper(
                                    downloadIssueButton,
                                    issueRemoveDownload,
                                    downloadProgressBar,
                                    cornerDownloadBackground,
                                    showDownloadButton = it.showDownloadButton
                            )
                        }
                    }

                    viewBinding.root.applyButtonRole()
                    viewBinding.root.setOnClickListener { componentClicked.invoke() }
                    publicationView.value = viewBinding.root
                    viewBinding.root
                },
                update = { view ->
                    val viewBinding = view.tag as StartPageComponentSingleIssueBinding
                    val singlePublicationData = screenState as PublicationComponentData
                    val singleParams = singlePublicationData.publicationComponentParams as? SingleIssueParams
                    formatHeadersContent(
                            singlePublicationData,
                            view.context,
                            viewBinding.headerTextView,
                            viewBinding.subheaderTextView,
                            singleParams?.header,
                            singleParams?.subHeader,
                            headerTextToSet
                    )
                    viewBinding.bodyTextView.text = singlePublicationData.publicationDescription
                    setThumbnail(cubicThumbnailResult.value, viewBinding.thumbnailImage)
                    downloadViewHelper.value?.updateViews(singlePublicationData.publicationInfo)
                }
        )
    }
}

/**
 * Both Error and Loading show the placeholder, so any other result shows the card.
 */
private fun shouldDisplayPlaceholder(cubicThumbnailResult: State<ImageLoadingResult>): Boolean =
        cubicThumbnailResult.value is ImageLoadingResult.Error ||
                cubicThumbnailResult.value is ImageLoadingResult.Loading

@Preview
@Composable
fun SingleIssueComponentPreview() {
    // The preview uses a default IssueInfo and no header override, so the header comes from
    // formatting or from the fallback text.
    SingleIssueComponent(
            PublicationComponentData(
                    publicationInfo = IssueInfo(),
                    headerFallback = "header fallback",
                    publicationDescription = "Publication description",
                    titleName = "eSVD"
            ),
            null
    ) { }
}

@Composable
private fun ComponentPlaceholder() {
    // Grey box with 8dp padding that fills the space the card would take.
    Box(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxSize()
                .background(Color.Gray)
    ) {
        // FillHeight scales the drawable to the box height and may crop its sides.
        Image(
                painter = painterResource(id = R.drawable.single_issue_component_placeholder),
                contentDescription = "content description",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
        )
    }
}

@Synchronized
fun setThumbnail(bitmapResult: ImageLoadingResult, thumbnailView: ImageView) {
    // Error is only logged and Loading does nothing, so in both cases the view keeps whatever
    // drawable it already had.
    when (bitmapResult) {
        is ImageLoadingResult.Error -> Timber.e(bitmapResult.throwable)
        is ImageLoadingResult.Loading -> {}
        is ImageLoadingResult.Success -> {
            // A recycled bitmap cannot be drawn, so it is treated like no result and leaves the
            // view unchanged.
            val resultBitmap = bitmapResult.bitmap.takeUnless { it.isRecycled }
            if (resultBitmap != null) {
                // This is null when the view holds no drawable or one that is not a
                // BitmapDrawable, and in that case the new bitmap is always set.
                val currentBitmap = (thumbnailView.drawable as? BitmapDrawable)?.bitmap
                // Skips creating a new drawable on every update when the view already shows this
                // same bitmap.
                if (resultBitmap != currentBitmap) {
                    thumbnailView.setImageDrawable(CustomBitmapDrawable.create(resultBitmap))
                }
            }
        }
    }
}

/**
 * Writes the header and subheader through SingleIssueStringBuilder; each make call gets a template
 * and a callback that receives the formatted text.
 */
fun formatHeadersContent(
        publicationData: PublicationComponentData,
        context: Context,
        headerTextView: TextView,
        subHeaderTextView: TextView,
        headerToFormat: String?,
        subHeaderToFormat: String?,
        externallySetHeader: String? = null
) {
    val publicationMetaData = publicationData.publicationMetaData
    val publicationInfo = publicationData.publicationInfo
    // The builder is given the context, issue info, metadata and title name, which are the inputs
    // the templates are formatted against.
    SingleIssueStringBuilder(context, publicationInfo, publicationMetaData)
            .createBuilder(publicationData.titleName)
            .apply {
                // A header passed in from outside replaces formatting completely. Otherwise an
                // empty or null formatted header falls back: for example, a formatted result of ""
                // shows headerFallback.
                if (externallySetHeader == null) {
                    make(headerToFormat, false) { formatted ->
                        headerTextView.text = formatted?.takeIf { it.isNotEmpty() } ?: publicationData.headerFallback
                    }
                } else {
                    headerTextView.text = externallySetHeader
                }
                // The subheader is always formatted, and its result is written as it is, with no
                // fallback.
                make(subHeaderToFormat, false) { subHeaderTextView.text = it }
            }
}
