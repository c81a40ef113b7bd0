/*
 * UI state for a start page component that lists articles: it is loading, has failed, or holds
 * article data with the texts and colours to draw it. Only the success state carries data,
 * including the status of the play-all action.
 */
package se.synenia.media.reader.widget.startpage

import unnamed.ColorSpec
import unnamed.SerializerAnnotation

sealed class ArticlesStartPageComponentUiState {

    /**
     * Articles are keyed by a Long id. The header, description and item label may be null, and
     * showAudioPlayAndQueue may be null as well as true or false.
     */
    data class Success(
        val articleItemData: Map<Long, ArticleItemData>,
        @property:SerializerAnnotation
        val isCurrentlyQueueingAllArticles: Boolean = false,
        val playAllStatus: PlayAllStatus,
        val header: String? = null,
        val headerTextColor: ColorSpec,
        val playAllButtonTextColor: ColorSpec,
        val description: String? = null,
        val descriptionTextColor: ColorSpec,
        val backgroundColor: ColorSpec,
        val itemLabel: String? = null,
        val labelTextColor: ColorSpec,
        val articleBackgroundColor: ColorSpec,
        val imageBackgroundColor: ColorSpec,
        val headingTextColor: ColorSpec,
        val excerptTextColor: ColorSpec,
        val playButtonColor: ColorSpec,
        val queueButtonColor: ColorSpec,
        val showAudioPlayAndQueue: Boolean? = null,
    ) : ArticlesStartPageComponentUiState() {

        /**
         * The play-all action is in exactly one of three states: it cannot be used, it can be
         * used, or it is already running.
         */
        sealed interface PlayAllStatus {
            data object Disabled : PlayAllStatus
            data object Enabled : PlayAllStatus
            data object InProgress : PlayAllStatus
        }
    }

    data object Loading : ArticlesStartPageComponentUiState()

    data object Error : ArticlesStartPageComponentUiState()
}
