/*
 * Exposes an issue's thumbnail fetch as Compose state. An extension form serves call sites that
 * have the IssueInfo as receiver.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.CancellationException
import org.koin.compose.koinInject
import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.prenly.domain.model.IssueInfo

/**
 * Loads the issue's thumbnail: Loading at first, then Success with the bitmap or Error. Loads
 * again when the issue changes.
 */
@Composable
fun fetchThumbnailForPublication(issueInfo: IssueInfo): State<ImageLoadingResult> {
    val publicationRepository = koinInject<PublicationRepository>()
    // The state is keyed on issueInfo, so a new issue cancels the running fetch and starts again
    // from Loading.
    return produceState<ImageLoadingResult>(ImageLoadingResult.Loading, issueInfo) {
        value = try {
            ImageLoadingResult.Success(publicationRepository.fetchThumbnail(issueInfo))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ImageLoadingResult.Error(e)
        }
    }
}

/**
 * JvmName stops the two functions from clashing, since they share a name and parameter types on
 * the JVM.
 */
@Composable
@JvmName("fetchThumbnailOfPublication")
fun IssueInfo.fetchThumbnailForPublication(): State<ImageLoadingResult> = fetchThumbnailForPublication(this)
