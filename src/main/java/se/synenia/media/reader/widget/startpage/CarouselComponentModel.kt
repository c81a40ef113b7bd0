/*
 * Describes the states a start-page carousel can be in: loading with a placeholder drawable,
 * empty, or filled with data. The data state carries header, description and item styling along
 * with the items, and records which issue is pending removal so a confirmation dialog can be
 * shown. Each item derives an issue identifier and a key unique within the carousel from its
 * title, part and uid.
 */
package se.synenia.media.reader.widget.startpage

import androidx.annotation.DrawableRes
import org.joda.time.LocalDate
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.startpage.CarouselSize
import se.synenia.prenly.domain.model.startpage.IssueFilter
import unnamed.ColorSpec

sealed interface CarouselComponentModel {
    data class Loading(@DrawableRes val placeholderResourceId: Int) : CarouselComponentModel
    data object Empty : CarouselComponentModel
    data class Data(
        val carouselItems: List<CarouselItem>,
        val issueFilters: List<IssueFilter>,
        val headerToFormat: String,
        val headerTextColor: ColorSpec,
        val headerTitlePart: String,
        val description: String?,
        val descriptionTextColor: ColorSpec,
        val carouselSize: CarouselSize,
        val carouselBackground: ColorSpec,
        val itemHeader: String?,
        val itemHeaderTextColor: ColorSpec,
        val itemSubHeader: String?,
        val itemSubHeaderTextColor: ColorSpec,
        val itemTextColor: ColorSpec,
        val itemBackgroundColor: ColorSpec,
        val currentlyRemovingItem: IssueIdentifier? = null,
    ) : CarouselComponentModel {
        /**
         * True exactly while an issue is pending removal, and false again once
         * currentlyRemovingItem is null.
         */
        val displayConfirmRemoveDialog: Boolean
            get() = currentlyRemovingItem != null

        /**
         * Key example: titleId 5, uid "abc" and partId 2 give "5:2:abc" after the main publication
         * prefix, while partId 1 or null gives "5:abc".
         */
        data class CarouselItem(
            val uid: String,
            val publicationDate: LocalDate?,
            val titleId: Int,
            val publicationName: String?,
            val thumbnail: Media?,
            val downloadStatus: DownloadStatus,
            val titleName: String,
            val mainPublicationIdentifier: IssueIdentifier? = null,
            val partId: Int? = 1,
            val displayLoading: Boolean = false,
        ) {
            /**
             * Built from titleId and uid only, so items that differ just in partId or main
             * publication share this identifier.
             */
            val issueIdentifier = IssueIdentifier(titleId, uid)

            // The part id is only included when it differs from the default part 1.
            val idWithinComponent =
                "${mainPublicationKeyPart(mainPublicationIdentifier)}$titleId:${if (partId != 1 && partId != null) "$partId:" else ""}$uid"

            /**
             * Sealed with four object cases, so when expressions over it can be exhaustive without
             * an else branch.
             */
            sealed interface DownloadStatus {
                data object Downloaded : DownloadStatus
                data object DownloadAvailable : DownloadStatus
                data object DownloadInProgress : DownloadStatus
                data object DownloadDisabled : DownloadStatus
            }
        }
    }
}
