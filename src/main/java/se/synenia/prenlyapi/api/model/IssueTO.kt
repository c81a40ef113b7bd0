package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.LocalDate

/** An issue as issue lists give it, with the supplements published with it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IssueTO(
    @JsonProperty("title_id") val titleId: Int,
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("slug") val slug: String? = null,
    @JsonProperty("publication_date") val publicationDate: LocalDate? = null,
    @JsonProperty("last_modified") val lastModified: String? = null,
    @JsonProperty("thumbnail") val thumbnail: MediaTO? = null,
    @JsonProperty("inserts") val inserts: List<IssueTO> = emptyList(),
)
