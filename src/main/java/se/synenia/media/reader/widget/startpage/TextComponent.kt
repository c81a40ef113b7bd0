/*
 * Renders a start-page text block in Compose as an optional header and an optional body, each
 * parsed from HTML into styled text with clickable links. The model's colors and alignment are
 * converted once and shared by both texts. One remembered link listener is handed to the HTML
 * parsing helper, which caches its result on the text, link color, ripple configuration and that
 * listener, so a stable listener avoids reparsing. URL links reach the caller's onLinkClick
 * together with the current Context.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import se.synenia.media.reader.R

import unnamed.LoggerHolder
import unnamed.MaterialPreviewHost
import unnamed.resolve
import unnamed.textUnitResource

@Composable
fun TextComponent(
    screenState: TextComponentPresenter.TextComponentModel,
    onLinkClick: (Context, String) -> Unit
) {
    // Blank means empty or whitespace only. For example, a header of "  " is treated as absent, so
    // neither the header Text nor its 10 dp gap is drawn.
    val header = if (screenState.header.isNotBlank()) { screenState.header } else { null }
    val body = if (screenState.body.isNotBlank()) screenState.body else null
    // When both texts are absent, nothing is emitted at all, not even the column's background or
    // padding.
    if (header == null && body == null) { return }
    val context = LocalContext.current
    // URL links are passed on to onLinkClick, any other link annotation is only logged
    val annotationHandler = remember(onLinkClick, context) {
        // Keyed on onLinkClick and context, so the same listener instance survives recompositions.
        // It is also a key of rememberHtmlAnnotatedString, so a new instance would force both
        // texts to be parsed again.
        LinkInteractionListener { annotation ->
            when (annotation) {
                is LinkAnnotation.Url -> onLinkClick(context, annotation.url)
                else -> LoggerHolder.e("Unrecognized link annotation in TextComponent: ${annotation::class.java.simpleName}")
            }
        }
    }
    val backgroundColor = screenState.backgroundColor.resolve()
    val textColor = screenState.textHeaderColor.resolve()
    val textBodyColor = screenState.textBodyColor.resolve()
    val textLinkColor = screenState.textLinkColor.resolve()
    // This when is an expression over the three TextAlignment values, so adding a value fails to
    // compile until it gets a branch here.
    val textAlign: TextAlign = when (screenState.textAlignment) {
        TextComponentPresenter.TextComponentModel.TextAlignment.START -> TextAlign.Start
        TextComponentPresenter.TextComponentModel.TextAlignment.CENTER -> TextAlign.Center
        TextComponentPresenter.TextComponentModel.TextAlignment.END -> TextAlign.End
    }


    // background comes before padding in the modifier chain, so the color also fills the padded
    // area.
    Column(modifier = Modifier
        .fillMaxWidth(1f)
        .background(color = backgroundColor)
        .padding(
            horizontal = dimensionResource(id = R.dimen.start_page_component_headers_padding_horizontal),
            vertical = dimensionResource(id = R.dimen.start_page_component_text_vertical_padding)),
        horizontalAlignment = Alignment.Start
    ) {
        // Header and body share the link color and handler but use separate text colors and size
        // dimensions. Only the header adds bottom padding.
        header?.let {
            Text(text = it.rememberHtmlAnnotatedString(
                linkTextColor = textLinkColor,
                annotationHandler = annotationHandler,
            ),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(bottom = 10.dp),
                color = textColor,
                fontSize = textUnitResource(R.dimen.start_page_component_text_header_size),
                textAlign = textAlign) }

        body?.let {
            Text(text = it.rememberHtmlAnnotatedString(
                linkTextColor = textLinkColor,
                annotationHandler = annotationHandler
            ),
                modifier = Modifier
                    .fillMaxWidth(1f),
                color = textBodyColor,
                fontSize = textUnitResource(R.dimen.start_page_component_text_body_size),
                textAlign = textAlign) }
    }
}

/**************** Previews ****************/

@Composable
private fun TextComponentPreview() {
    MaterialPreviewHost { TextComponent(
        screenState = TextComponentPresenter.TextComponentModel.PREVIEW,
        onLinkClick = { _, _ -> }
    ) }
}

/**
 * Parses this HTML into an [AnnotatedString] with links in [linkTextColor]. Focused and pressed
 * links get a background from the current ripple configuration, if there is one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun String.rememberHtmlAnnotatedString(
    linkTextColor: Color,
    annotationHandler: LinkInteractionListener
): AnnotatedString {
    // Read here because a composition local can only be read in composable code, not inside the
    // remember calculation.
    val rippleConfiguration = LocalRippleConfiguration.current
    // The parsed string is rebuilt only when the HTML, ripple configuration, link color or handler
    // changes.
    return remember(this, rippleConfiguration, linkTextColor, annotationHandler) {
        // This default alpha only matters when a configuration exists without its own rippleAlpha.
        // Without a configuration, no focused or pressed style is built at all.
        val rippleAlpha = rippleConfiguration?.rippleAlpha ?: RippleDefaults.RippleAlpha

        val linkSpanStyle = SpanStyle(color = linkTextColor)
        // Null when there is no ripple configuration, which leaves focused and pressed links with
        // only the link color.
        val focusedSpanStyle = rippleConfiguration
            ?.let { configuration ->
                SpanStyle(background = configuration.color.copy(alpha = rippleAlpha.focusedAlpha))
            }
        val pressedSpanStyle = rippleConfiguration
            ?.let { configuration ->
                SpanStyle(background = configuration.color.copy(alpha = rippleAlpha.pressedAlpha))
            }

        // Hovered links get no extra style.
        AnnotatedString.fromHtml(
            this,
            TextLinkStyles(
                style = linkSpanStyle,
                focusedStyle = focusedSpanStyle,
                hoveredStyle = null,
                pressedStyle = pressedSpanStyle
            ),
            annotationHandler
        )
    }
}
