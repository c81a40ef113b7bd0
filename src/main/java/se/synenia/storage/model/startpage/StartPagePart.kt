/*
 * Models the stored start page as a sealed set of component types, each picked by the "type" value
 * in its JSON, so a new component needs a new subtype with its own serial name. The shared
 * titleIds property lets callers collect the titles a page refers to without knowing each type.
 * Most types read it from their params, the banner derives it from an issue target, and the text,
 * podcast, title-group, web-content and empty types keep the empty default.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.appconfig.LatestIssueParams
import se.synenia.storage.model.startpage.banner.BannerParams
import se.synenia.storage.model.startpage.banner.BannerTargetIssue

/** A stored start page component; the JSON "type" field is the component name. */
@Serializable
@JsonClassDiscriminator("type")
sealed interface StartPagePart {
    /** The titles whose issues the part shows. */
    val titleIds: List<Int>
        get() = emptyList()
}

@Serializable
@SerialName("articles")
data class StartPagePartArticles(val id: Int? = null, val params: ArticlesParams? = null) : StartPagePart {
    /**
     * A missing params object gives an empty list, never null.
     */
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("issue-header")
data class StartPagePartLatestIssueHeader(val params: LatestIssueParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("single-issue")
data class StartPagePartSingleIssue(val params: SingleIssueStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("banner")
data class StartPagePartBanner(val params: BannerParams? = null) : StartPagePart {
    /**
     * Only an issue target with a positive title yields an id. A title of 7 gives [7], while a
     * title of 0, a negative or null title, or any other kind of target gives an empty list.
     */
    override val titleIds: List<Int>
        get() = (params?.target as? BannerTargetIssue)?.data?.title?.takeIf { it > 0 }?.let { listOf(it) } ?: emptyList()
}

/**
 * This type is internal, so code outside this module cannot name it.
 */
@Serializable
@SerialName("text")
internal data class StartPagePartText(val params: TextStartPageComponentParams? = null) : StartPagePart

@Serializable
@SerialName("podcast")
data class StartPagePartPodcast(val id: Int = 0, val params: PodcastStartPageComponentParams? = null) : StartPagePart

/**
 * The carousel, its three sized variants, historical and empty all use
 * CarouselStartPageComponentParams, and only the type value tells them apart; carousel alone also
 * has an optional id.
 */
@Serializable
@SerialName("carousel")
data class StartPagePartCarousel(val id: Int? = null, val params: CarouselStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("carousel-large")
data class StartPagePartCarouselLarge(val params: CarouselStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("carousel-medium")
data class StartPagePartCarouselMedium(val params: CarouselStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("carousel-small")
data class StartPagePartCarouselSmall(val params: CarouselStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("historical")
data class StartPagePartHistorical(val params: CarouselStartPageComponentParams? = null) : StartPagePart {
    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()
}

@Serializable
@SerialName("title-group")
data class StartPagePartTitleGroup(val id: Int = 0, val params: TitleGroupStartPageComponentParams? = null) : StartPagePart

@Serializable
@SerialName("web-content")
data class StartPagePartWebContent(val id: Int? = null, val params: WebContentStartPageComponentParams? = null) : StartPagePart

@Serializable
@SerialName("empty")
data class StartPagePartEmpty(val params: CarouselStartPageComponentParams? = null) : StartPagePart
