/*
 * Composable content function that renders one of three screens, chosen by kind, when invoked with
 * a composer and a changed-flags integer. Each constructor fixes kind and fills the shared slots
 * first to fourth with that screen's arguments, so each slot's type depends on kind. invoke casts
 * the slots back and passes them, with the stored callback and flags, to the home page, podcast
 * component or podcast episode renderer.
 */
package unnamed;

import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel;
import se.synenia.media.reader.screens.podcastepisode.view.PodcastEpisodeScreenKt;
import se.synenia.media.reader.screens.startpage.ComponentsManagerViewModel;
import se.synenia.media.reader.screens.startpage.HomePageScreenKt;
import se.synenia.media.reader.screens.startpage.HomePageViewModel;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.widget.startpage.podcast.state.PodcastComponentState;
import se.synenia.media.reader.widget.startpage.podcast.ui.PodcastComponentKt;
import se.synenia.prenly.domain.model.PodcastEpisode;

public final class ScreenContentFunction implements TwoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final NoArgFunction callback;
    /**
     * changedFlags and defaultFlags are stored at construction and passed unchanged to the
     * renderer on every invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Kind 2 slots: the two strings go in first and second, the episode in third, and the view
     * model in fourth.
     */
    public ScreenContentFunction(String first, String second, PodcastEpisode episode, PodcastEpisodeViewModel viewModel, NoArgFunction callback, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = episode;
        this.fourth = viewModel;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return HomePageScreenKt.renderHomePageScreen((HomePageViewModel) this.first, (ComponentsManagerViewModel) this.second, (StartPageViewModel) this.third, this.callback, (ContentBuilderFunction) this.fourth, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                // Kind 1 stores its builders in fourth, second and third, and this call reads them
                // in that order, so the renderer sees them in constructor order. Moving a slot
                // means changing both places.
                return PodcastComponentKt.renderPodcastComponent((PodcastComponentState) this.first, this.callback, (ContentBuilderFunction) this.fourth, (ContentBuilderFunction) this.second, (ContentBuilderFunction) this.third, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Kind 2 and any other kind take this branch.
                return PodcastEpisodeScreenKt.renderPodcastEpisodeScreen((String) this.first, (String) this.second, (PodcastEpisode) this.third, (PodcastEpisodeViewModel) this.fourth, this.callback, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Kind 0 slots: the three view models go in first to third and the content builder in fourth.
     */
    public ScreenContentFunction(HomePageViewModel homePageViewModel, ComponentsManagerViewModel componentsManagerViewModel, StartPageViewModel startPageViewModel, NoArgFunction callback, ContentBuilderFunction contentBuilder, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.first = homePageViewModel;
        this.second = componentsManagerViewModel;
        this.third = startPageViewModel;
        this.callback = callback;
        this.fourth = contentBuilder;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Kind 1 keeps the component state in first and spreads its three content builders over
     * fourth, second and third.
     */
    public ScreenContentFunction(PodcastComponentState podcastComponentState, NoArgFunction callback, ContentBuilderFunction contentBuilder, ContentBuilderFunction contentBuilder2, ContentBuilderFunction contentBuilder3, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.first = podcastComponentState;
        this.callback = callback;
        this.fourth = contentBuilder;
        this.second = contentBuilder2;
        this.third = contentBuilder3;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
