/*
 * Builds one display model for a start-page text component from its params and exposes it as a
 * read-only StateFlow; it also opens links tapped in the text. Missing header or body text becomes
 * an empty string, each color goes through orDefault with a ColorResources default, and the params
 * alignment is mapped to a UI alignment. The model is computed once, when the presenter is
 * constructed, and no method changes it afterwards.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.media.reader.web.openAppOrBrowser
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams
import unnamed.ColorResources
import unnamed.ColorSpec
import unnamed.orDefault

class TextComponentPresenter(
    private val params: TextStartPageComponentParams,
) : StartPageComponentPresenter {

    data class TextComponentModel(
        val header: String,
        val body: String,
        val textAlignment: TextAlignment,
        val backgroundColor: ColorSpec,
        val textHeaderColor: ColorSpec,
        val textBodyColor: ColorSpec,
        val textLinkColor: ColorSpec,
    ) {
        enum class TextAlignment {
            START, END, CENTER;
        }

        companion object {
            /** Sample content for previews of the text component. */
            val PREVIEW = TextComponentModel(
                header = "Header",
                body = "Body text",
                textAlignment = TextAlignment.START,
                backgroundColor = ColorSpec(null, null, ColorResources.startPageTextComponentBackgroundDefault),
                textHeaderColor = ColorSpec(null, null, ColorResources.startPageTextComponentHeaderDefault),
                textBodyColor = ColorSpec(null, null, ColorResources.startPageTextComponentBodyDefault),
                textLinkColor = ColorSpec(null, null, ColorResources.startPageTextComponentBodyDefault),
            )
        }
    }

    /**
     * Nothing ever emits a new value here, so collectors see only this initial model for the
     * presenter's lifetime.
     */
    private val _uiStateFlow = MutableStateFlow(
        TextComponentModel(
            header = params.header.orEmpty(),
            body = params.body.orEmpty(),
            textAlignment = params.alignment.toUiAlignment(),
            backgroundColor = params.backgroundColor.orDefault(ColorResources.startPageTextComponentBackgroundDefault),
            textHeaderColor = params.headerTextColor.orDefault(ColorResources.startPageTextComponentHeaderDefault),
            textBodyColor = params.bodyTextColor.orDefault(ColorResources.startPageTextComponentBodyDefault),
            // Links share the body text's default color
            textLinkColor = params.linkTextColor.orDefault(ColorResources.startPageTextComponentBodyDefault),
        )
    )
    /**
     * The read-only view keeps writes to the state inside this presenter.
     */
    val uiStateFlow: StateFlow<TextComponentModel> = _uiStateFlow.asStateFlow()

    /**
     * This presenter starts no coroutines or listeners, so clearing has nothing to release.
     */
    override fun onCleared() {
        // no-op
    }

    fun handleComponentLinkClick(context: Context, url: String) {
        // Uri.parse does not validate the string, so a malformed url still reaches
        // openAppOrBrowser as a Uri.
        openAppOrBrowser(context, Uri.parse(url))
    }
}

/**
 * The when has no else branch, so a new params alignment value fails to compile here until it is
 * mapped; LEFT becomes START and RIGHT becomes END.
 */
private fun TextStartPageComponentParams.TextAlignment.toUiAlignment(): TextComponentPresenter.TextComponentModel.TextAlignment =
    when (this) {
        TextStartPageComponentParams.TextAlignment.LEFT -> TextComponentPresenter.TextComponentModel.TextAlignment.START
        TextStartPageComponentParams.TextAlignment.CENTER -> TextComponentPresenter.TextComponentModel.TextAlignment.CENTER
        TextStartPageComponentParams.TextAlignment.RIGHT -> TextComponentPresenter.TextComponentModel.TextAlignment.END
    }
