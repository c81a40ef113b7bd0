/*
 * Lays out a title group's child components and routes each child to the composable for its
 * presenter type. TitleGroupComponent chooses between a row and a column. TitleGroupChild collects
 * the child presenter's state flow and wires up its callbacks, and it draws nothing for presenters
 * or parts it does not handle.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue

/** Minimum screen width (dp) at which a group is always laid out side by side. */
private const val WIDE_SCREEN_DP = 600

/**
 * Shows the group's children side by side (on wide screens or when the group asks for it) or
 * stacked. [onShowSnackbarMessage] is for messages (string resources) the children raise.
 */
@Composable
fun TitleGroupComponent(
    uiState: TitleGroupComponentPresenter.TitleGroupUiState,
    onShowSnackbarMessage: suspend (Int) -> Unit,
) {
    // On screens 600 dp or wider the children always sit side by side, whatever the state says.
    val sideBySide = uiState.sideBySide || LocalConfiguration.current.screenWidthDp >= WIDE_SCREEN_DP
    if (sideBySide) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each child gets weight(1f), so two children split the row width equally.
            uiState.children.forEach { child ->
                Box(modifier = Modifier.weight(1f)) { TitleGroupChild(child) }
            }
        }
    } else {
        Column(modifier = Modifier.fillMaxWidth()) {
            uiState.children.forEach { child -> TitleGroupChild(child) }
        }
    }
}

@Composable
private fun TitleGroupChild(child: TitleGroupComponentPresenter.TitleGroupUiState.Child) {
    when (val presenter = child.presenter) {
        is CarouselComponentPresenter -> CarouselComponent(
            carouselComponentUiState = presenter.uiStateFlow.collectAsState().value,
            onComponentItemClicked = presenter::componentItemClicked,
            onDownloadItemClicked = presenter::downloadItemClicked,
            onDeleteItemConfirmed = presenter::deleteItemConfirmed,
            onConfirmDeleteDialogDismissed = presenter::confirmDeleteDialogDismissed,
        )
        is PublicationComponentPresenter -> {
            // While the presenter's state is still null, this returns before drawing, so nothing
            // shows until the first value arrives.
            val state = presenter.uiStateFlow.collectAsState().value ?: return
            // The part decides which composable shows the publication state, and any other part
            // draws nothing.
            when (child.part) {
                is StartPagePartLatestIssueHeader -> LatestIssueComponent(state, presenter::componentClicked)
                is StartPagePartSingleIssue -> SingleIssueComponent(state, null, presenter::componentClicked)
                else -> Unit
            }
        }
        else -> Unit
    }
}
