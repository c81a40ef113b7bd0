/*
 * Maps each start page component in the JSON to a Kotlin class by its "type" string, using
 * Jackson's name-based polymorphism. The sealed base lists fourteen type names, and a missing or
 * unlisted type yields StartPagePartUnknown through defaultImpl, so a component kind the app lacks
 * does not stop the rest of the page from being read. Each subclass holds a params object for its
 * kind, and a few also hold an id. All the carousel-like kinds, and the historical and empty ones,
 * share CarouselStartPageComponentParams.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams
import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams

/**
 * A start page component; the "type" value is the component name. A component the app does not
 * know comes as StartPagePartUnknown.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = StartPagePartUnknown::class
)
/**
 * Each name must match the server's type string exactly. A new component kind needs both a
 * subclass and an entry here, or it is read as StartPagePartUnknown.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = StartPagePartArticles::class, name = "articles"),
    JsonSubTypes.Type(value = StartPagePartLatestIssueHeader::class, name = "issue-header"),
    JsonSubTypes.Type(value = StartPagePartSingleIssue::class, name = "single-issue"),
    JsonSubTypes.Type(value = StartPagePartBanner::class, name = "banner"),
    JsonSubTypes.Type(value = StartPagePartText::class, name = "text"),
    JsonSubTypes.Type(value = StartPagePartPodcast::class, name = "podcast"),
    JsonSubTypes.Type(value = StartPagePartCarousel::class, name = "carousel"),
    JsonSubTypes.Type(value = StartPagePartCarouselLarge::class, name = "carousel-large"),
    JsonSubTypes.Type(value = StartPagePartCarouselMedium::class, name = "carousel-medium"),
    JsonSubTypes.Type(value = StartPagePartCarouselSmall::class, name = "carousel-small"),
    JsonSubTypes.Type(value = StartPagePartHistorical::class, name = "historical"),
    JsonSubTypes.Type(value = StartPagePartTitleGroup::class, name = "title-group"),
    JsonSubTypes.Type(value = StartPagePartWebContent::class, name = "web-content"),
    JsonSubTypes.Type(value = StartPagePartEmpty::class, name = "empty"),
)
/**
 * Jackson also applies ignoreUnknown to the subclasses, so keys a subclass does not declare are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
sealed class StartPagePart

/**
 * Articles component. Here id is null when absent, unlike the podcast, title group and web content
 * components, whose id defaults to 0.
 */
class StartPagePartArticles(
    @JvmField @JsonProperty("id") val id: Int? = null,
    @JvmField @JsonProperty("params") val params: ArticlesParams? = null,
) : StartPagePart()

/**
 * The issue header component reuses LatestIssueParams from the app config model.
 */
class StartPagePartLatestIssueHeader(@JvmField @JsonProperty("params") val params: LatestIssueParams? = null) : StartPagePart()

class StartPagePartSingleIssue(@JvmField @JsonProperty("params") val params: SingleIssueStartPageComponentParams? = null) : StartPagePart()

class StartPagePartBanner(@JvmField @JsonProperty("params") val params: BannerParams? = null) : StartPagePart()

class StartPagePartText(@JvmField @JsonProperty("params") val params: TextStartPageComponentParams? = null) : StartPagePart()

/**
 * id defaults to 0, so a missing id cannot be told apart from an id of 0.
 */
class StartPagePartPodcast(
    @JvmField @JsonProperty("id") val id: Int = 0,
    @JvmField @JsonProperty("params") val params: PodcastStartPageComponentParams? = null,
) : StartPagePart()

/**
 * The plain carousel has a nullable id; its large, medium and small variants below have no id.
 */
class StartPagePartCarousel(
    @JvmField @JsonProperty("id") val id: Int? = null,
    @JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null,
) : StartPagePart()

/**
 * The large, medium and small carousels read the same parameters; only the class, chosen by type
 * name, tells the size.
 */
class StartPagePartCarouselLarge(@JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null) : StartPagePart()

class StartPagePartCarouselMedium(@JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null) : StartPagePart()

class StartPagePartCarouselSmall(@JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null) : StartPagePart()

/**
 * The historical component also reads carousel parameters.
 */
class StartPagePartHistorical(@JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null) : StartPagePart()

/**
 * Title group component; its params hold two nested components in raw form.
 */
class StartPagePartTitleGroup(
    @JvmField @JsonProperty("id") val id: Int = 0,
    @JvmField @JsonProperty("params") val params: TitleGroupStartPageComponentParams? = null,
) : StartPagePart()

class StartPagePartWebContent(
    @JvmField @JsonProperty("id") val id: Int = 0,
    @JvmField @JsonProperty("params") val params: WebContentStartPageComponentParams? = null,
) : StartPagePart()

/**
 * The empty component reads carousel parameters too, which are null when absent.
 */
class StartPagePartEmpty(@JvmField @JsonProperty("params") val params: CarouselStartPageComponentParams? = null) : StartPagePart()

/** A component type the app does not know; it is left out of the start page. */
class StartPagePartUnknown : StartPagePart()
