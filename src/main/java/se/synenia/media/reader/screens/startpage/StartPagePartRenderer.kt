/*
 * Picks the composable for one start page part by the part's type and passes it the presenter that
 * ComponentsManagerViewModel holds under the part's idString. The presenters map is collected as
 * state, so the part redraws when its presenter is created or removed. Every part renders inside a
 * Material (not Material 3) theme whose typography is StartPageTypography.
 */
package se.synenia.media.reader.screens.startpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import se.synenia.prenly.domain.model.startpage.StartPagePart
import se.synenia.prenly.domain.model.startpage.StartPagePartArticles
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.StartPagePartCarousel
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartHistorical
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartPodcast
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.prenly.domain.model.startpage.StartPagePartText
import se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup
import se.synenia.prenly.domain.model.startpage.StartPagePartWebContent

/**
 * Draws one part of the start page with the component its type calls for, using the presenter
 * that [componentsViewModel] holds for it. Nothing is drawn until that presenter exists, and
 * parts of an unknown type draw nothing.
 */
@Composable
internal fun RenderStartPagePart(
    part: StartPagePart,
    componentsViewModel: ComponentsManagerViewModel,
    startPageChecksum: String,
    onShowSnackbarMessage: (String) -> Unit,
) {
    val presenters by componentsViewModel.presenters.collectAsState()
    // Null until loadParts has made a presenter for this part.
    val presenter = presenters[part.idString]
    val context = LocalContext.current
    // Component headers use h1 of the Material typography: sized here as a section header.
    androidx.compose.material.MaterialTheme(typography = StartPageTypography) {
    // The first four branches pass the presenter even when it is null, leaving that case to those
    // components; the last four render only once a presenter exists. Carousels of every size and
    // historical parts share one carousel component. Any other part type draws nothing.
    when (part) {
        is StartPagePartLatestIssueHeader -> RenderLatestIssueComponent(presenter)
        is StartPagePartSingleIssue -> RenderSingleIssueComponent(presenter, startPageChecksum)
        is StartPagePartCarousel,
        is StartPagePartCarouselSmall,
        is StartPagePartCarouselMedium,
        is StartPagePartCarouselLarge,
        is StartPagePartHistorical -> RenderCarouselComponent(presenter, startPageChecksum)
        is StartPagePartText -> RenderTextComponent(presenter)
        is StartPagePartBanner -> RenderBannerComponent(presenter, startPageChecksum, onShowSnackbarMessage)
        is StartPagePartTitleGroup -> presenter?.let {
            // Title group messages arrive as string resource ids and are resolved with the current
            // context before reaching the snackbar callback.
            RenderTitleGroupComponent(it) { messageRes -> onShowSnackbarMessage(context.getString(messageRes)) }
        }
        is StartPagePartPodcast -> presenter?.let { RenderPodcastComponent(it) }
        is StartPagePartArticles -> presenter?.let { RenderArticlesComponent(it) }
        is StartPagePartWebContent -> presenter?.let { RenderWebContentComponent(it) }
        else -> Unit
    }
    }
}

/**
 * Only h1 is set here; the other styles keep the Material defaults.
 */
private val StartPageTypography = androidx.compose.material.Typography(
    h1 = androidx.compose.ui.text.TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold),
)
