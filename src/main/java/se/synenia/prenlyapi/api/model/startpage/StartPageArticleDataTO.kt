/*
 * Reads the data of a start page articles component with Jackson: one issue's id, name and
 * publication date, and the articles shown from it, each with an optional thumbnail and audio
 * details. titleId, issueId and publicationDate have no default value, while the issue name and
 * article list fall back to empty.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.LocalDate
import se.synenia.prenlyapi.api.model.MediaTO

/** The articles a start page articles component shows, all from one issue. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StartPageArticleDataTO(
    @JsonProperty("title_id") val titleId: Int,
    @JsonProperty("issue_id") val issueId: String,
    @JsonProperty("issue_name") val issueName: String = "",
    @JsonProperty("publication_date") val publicationDate: LocalDate,
    @JsonProperty("articles") val articles: List<Article> = emptyList(),
) {
    /**
     * One article. id, titleId and issueId have no default; pageNo, sectionName, thumbnail and
     * audio are null when absent, and headline and excerpt read as empty text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Article(
        @JsonProperty("id") val id: Long,
        @JsonProperty("title_id") val titleId: Int,
        @JsonProperty("issue_id") val issueId: String,
        @JsonProperty("headline") val headline: String = "",
        @JsonProperty("excerpt") val excerpt: String = "",
        @JsonProperty("page_no") val pageNo: Int? = null,
        @JsonProperty("section_name") val sectionName: String? = null,
        @JsonProperty("thumbnail") val thumbnail: MediaTO? = null,
        @JsonProperty("audio") val audio: AudioInfo? = null,
    )

    /**
     * Audio length and file size of an article; both read as zero when their keys are missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AudioInfo(
        @JsonProperty("duration") val duration: Int = 0,
        @JsonProperty("file_size") val fileSize: Long = 0L,
    )
}
