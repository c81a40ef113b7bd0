/*
 * Converts API transfer objects into domain models by copying fields across. mapMedia is the
 * shared building block: it is reused for issue and insert thumbnails and for title thumbnails and
 * logos. mapIssue is reused by mapIssues, which EpisodeResponseMappers calls for issue
 * collections.
 */
package unnamed

import se.synenia.prenly.domain.model.Audio
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleSharing
import se.synenia.prenlyapi.api.model.AudioTO
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.IssueTO
import se.synenia.prenlyapi.api.model.MediaTO

/** Maps the API's shared transfer objects (media, issues, titles) to the domain. */
object DomainMapper {
    /**
     * Fields are passed by position, so their order must match Media's constructor.
     */
    @JvmStatic
    fun mapMedia(media: MediaTO): Media =
        Media(media.id, media.contentType, media.fileSize, media.width, media.height, media.hash, media.url)

    @JvmStatic
    fun mapAudio(audio: AudioTO): Audio = Audio(audio.bitrate, audio.size, audio.duration)

    /**
     * Null thumbnails stay null instead of being mapped. Inserts keep their order, and each maps
     * its own optional thumbnail the same way.
     */
    @JvmStatic
    fun mapIssue(issue: IssueTO): IssueInfo =
        IssueInfo(
            titleId = issue.titleId,
            id = issue.id,
            name = issue.name,
            slug = issue.slug,
            publicationDate = issue.publicationDate,
            lastModified = issue.lastModified,
            thumbnail = issue.thumbnail?.let(::mapMedia),
            inserts = issue.inserts.map { insert ->
                InsertIssue(insert.titleId, insert.id, insert.name, insert.publicationDate, insert.thumbnail?.let(::mapMedia))
            },
        )

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    @JvmStatic
    fun mapIssues(issues: List<IssueTO>): List<IssueInfo> = issues.map(::mapIssue)

    /** The listed titles in the given order; null entries are skipped. */
    @JvmStatic
    fun mapTitles(response: AvailableTitlesListResponseTO): List<Title> =
        response.titles.filterNotNull().map {
            // thumbnail is mapped without a null check, while logo may be null. The values before
            // them are passed by position in Title's constructor order.
            Title(
                it.id, it.name, it.locale, it.defaultTemplateId, it.type, it.slug, it.description, it.sortorder,
                it.isUserSearchable, it.isPreselectedInArchive, it.isPreselectedInAutomaticDownloads,
                it.isVisibleInArchive, it.isUserPreferredOption, it.isVisibleInAutomaticDownloads,
                it.isEnabledInTitlePages, it.relativePath, mapMedia(it.thumbnail), it.logo?.let(::mapMedia),
                TitleSharing(it.sharing.articleSharingEnabled, it.sharing.spreadSharingEnabled),
            )
        }
}
