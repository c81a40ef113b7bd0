/*
 * Maps one start-page part to the presenter that renders it, choosing by the part's concrete
 * subtype in a single when expression. Both issue parts build a PublicationComponentPresenter and
 * differ only in issue limit and style parameters. Every carousel variant and the historical part
 * share one CarouselComponentPresenter setup, and the remaining parts get their own presenters.
 * The publication repository and the scope are handed only to presenters that take them. A null
 * result means the part cannot be shown, either because no branch matches its type or because a
 * branch that needs params found none.
 */
package se.synenia.media.reader.widget.startpage

import se.synenia.media.reader.repository.PublicationRepository
import se.synenia.media.reader.widget.startpage.banner.BannerComponentPresenter
import se.synenia.media.reader.widget.startpage.podcast.PodcastComponentPresenter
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
import unnamed.ApplicationCoroutineScope
import unnamed.ColorResources
import unnamed.LoggerHolder
import unnamed.toColorOrDefault

/**
 * Builds a [StartPageComponentPresenter] from this [StartPagePart], based on the type of component.
 * Returns null if the type is unsupported, or if a component that requires parameters has none.
 * Additional data needed from other sources is transferred via the parameters in this creation
 * method.
 */
fun StartPagePart.createPresenter(
    publicationRepository: PublicationRepository,
    presenterScope: ApplicationCoroutineScope
): StartPageComponentPresenter? {

    return when (this) {
        is StartPagePartLatestIssueHeader -> {
            // Latest issue header, limited to 10 issues. secondaryTextColor feeds both the title
            // and the info text, each with its own default, so one param recolors both.
            // backgroundColor and descriptionBackgroundColor fall back to the same default. With
            // null params, buttonText is empty, header and subHeader are null, and no download
            // button is shown, because the flag must be exactly true.
            PublicationComponentPresenter(
                titleIds = this.titleIds,
                issueId = this.params?.issueId,
                limit = 10,
                styleParams = PublicationComponentPresenter.PublicationComponentParams
                    .LatestIssueParams(
                        backgroundColor = this.params?.backgroundColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderTextBackgroundDefault),
                        titleTextColor = this.params?.secondaryTextColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderTitleDefault),
                        descriptionTextColor = this.params?.primaryTextColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderDescriptionDefault),
                        descriptionBackgroundColor = this.params?.descriptionBackgroundColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderTextBackgroundDefault),
                        infoTextColor = this.params?.secondaryTextColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderSubtitleDefault),
                        buttonBackgroundColor = this.params?.buttonBackgroundColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderButtonBackgroundDefault),
                        buttonTextColor = this.params?.buttonTextColor.toColorOrDefault(ColorResources
                            .startPageIssueHeaderButtonTextDefault),
                        buttonText = this.params?.buttonText ?: "",
                        showDownloadButton = this.params?.showIssueDownloadButton == true,
                        header = this.params?.header,
                        subHeader = this.params?.subheader),
                publicationRepository = publicationRepository,
                presenterScope = presenterScope
            )
        }
        is StartPagePartSingleIssue -> {
            // Single issue, limited to 1 issue. The header, subheader and body colors share one
            // default, and the params' buttonColor becomes downloadButtonColor. As above, the
            // download button shows only when showIssueDownloadButton is true.
            PublicationComponentPresenter(
                titleIds = this.titleIds,
                issueId = this.params?.issueId,
                limit = 1,
                styleParams = PublicationComponentPresenter.PublicationComponentParams
                    .SingleIssueParams(
                        backgroundColor = this.params?.backgroundColor
                            .toColorOrDefault(ColorResources.startPageSingleIssueBackgroundDefault),
                        headerTextColor = this.params?.headerTextColor
                            .toColorOrDefault(ColorResources.startPageSingleIssueTextDefault),
                        subheaderTextColor = this.params?.subheaderTextColor
                            .toColorOrDefault(ColorResources.startPageSingleIssueTextDefault),
                        bodyTextColor = this.params?.bodyTextColor
                            .toColorOrDefault(ColorResources.startPageSingleIssueTextDefault),
                        downloadButtonColor = this.params?.buttonColor
                            .toColorOrDefault(ColorResources.startPageSingleIssueReadButtonDefault),
                        showDownloadButton = this.params?.showIssueDownloadButton == true,
                        header = this.params?.header,
                        subHeader = this.params?.subHeader
                    ),
                publicationRepository = publicationRepository,
                presenterScope = presenterScope
            )
        }
        is StartPagePartTitleGroup -> {
            // A title group cannot be built without params, so null params yield null instead of a
            // presenter.
            params?.let {
                TitleGroupComponentPresenter(
                    groupTypes = it.groupTypes,
                    primaryComponent = it.primaryComponent,
                    secondaryComponent = it.secondaryComponent,
                    coroutineScope = presenterScope
                )
            }
        }
        is StartPagePartCarousel -> {
            // Carousel params are passed on as is, even when null, so this branch always returns a
            // presenter.
            CarouselComponentPresenter(
                componentParams = params,
                publicationRepository = publicationRepository,
                coroutineScope = presenterScope
                )
        }
        is StartPagePartCarouselSmall -> {
            // Small, medium and large carousels are built exactly like the plain carousel. The
            // part subtype itself is not passed on, so nothing in this function tells them apart.
            CarouselComponentPresenter(
                componentParams = params,
                publicationRepository = publicationRepository,
                coroutineScope = presenterScope
                )
        }
        is StartPagePartCarouselMedium -> {
            CarouselComponentPresenter(
                componentParams = params,
                publicationRepository = publicationRepository,
                coroutineScope = presenterScope
                )
        }
        is StartPagePartCarouselLarge -> {
            CarouselComponentPresenter(
                componentParams = params,
                publicationRepository = publicationRepository,
                coroutineScope = presenterScope
                )
        }
        is StartPagePartHistorical -> {
            // Historical parts also reuse the carousel presenter with the same arguments.
            CarouselComponentPresenter(
                componentParams = params,
                publicationRepository = publicationRepository,
                coroutineScope = presenterScope
                )
        }
        is StartPagePartText -> {
            // Text and banner parts need params, and without them the part is dropped. Of the two,
            // only the banner presenter gets the coroutine scope.
            params?.let { TextComponentPresenter(it) }
        }
        is StartPagePartBanner -> {
            params?.let { BannerComponentPresenter(it, presenterScope) }
        }
        is StartPagePartPodcast -> {
            // A podcast presenter is built even when params are null, and it also receives the
            // part's id.
            PodcastComponentPresenter(id, params, scope = presenterScope)
        }
        is StartPagePartArticles -> {
            // Articles need params and take the part id as a second argument, but get no scope or
            // repository.
            params?.let { ArticlesComponentPresenter(it, id) }
        }
        else -> {
            // Any other subtype is logged as a warning with the part's string form and skipped by
            // returning null, so callers must handle null.
            LoggerHolder.w("Unsupported component type: $this")
            null
        }
    }
}
