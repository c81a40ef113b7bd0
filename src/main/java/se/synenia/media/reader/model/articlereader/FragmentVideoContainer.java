package se.synenia.media.reader.model.articlereader;

/** A video in a document; its reference is the hash of the article's video media. */
public class FragmentVideoContainer extends FragmentMediaItemContainer {
    public FragmentVideoContainer(FragmentReference referenceFragment, FragmentCaption captionFragment) {
        super(referenceFragment, captionFragment);
    }
}
