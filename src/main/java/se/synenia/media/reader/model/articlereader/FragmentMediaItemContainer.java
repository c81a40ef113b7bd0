package se.synenia.media.reader.model.articlereader;

/** A media item of a document: the media it refers to and, if it has one, its caption. */
public abstract class FragmentMediaItemContainer extends DocumentFragment {
    private final FragmentReference referenceFragment;
    private final FragmentCaption captionFragment;

    protected FragmentMediaItemContainer(FragmentReference referenceFragment, FragmentCaption captionFragment) {
        this.referenceFragment = referenceFragment;
        this.captionFragment = captionFragment;
    }

    public FragmentReference getReferenceFragment() {
        return referenceFragment;
    }

    /** The caption, or null when the item has none. */
    public FragmentCaption getCaptionFragment() {
        return captionFragment;
    }
}
