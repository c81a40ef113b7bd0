package se.synenia.media.reader.model.articlereader;

/** A document piece that points at a media file of the issue by its reference (a hash or a URL). */
public class FragmentReference extends DocumentFragment {
    private final String reference;

    public FragmentReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
