package se.synenia.media.reader.model.articlereader;

import android.text.Spanned;

/** The styled caption text of a media item. */
public class FragmentCaption extends DocumentFragment {
    private final Spanned text;

    public FragmentCaption(Spanned text) {
        this.text = text;
    }

    public Spanned getText() {
        return text;
    }
}
