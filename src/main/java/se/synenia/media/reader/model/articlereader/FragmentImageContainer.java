/*
 * Marks a document's media item as an image; its base keeps the reference and optional caption.
 */
package se.synenia.media.reader.model.articlereader;

/** An image in a document. */
public class FragmentImageContainer extends FragmentMediaItemContainer {
    public FragmentImageContainer(FragmentReference referenceFragment, FragmentCaption captionFragment) {
        super(referenceFragment, captionFragment);
    }
}
