package se.synenia.media.reader.model.articlereader;

/** One piece of an article's document as the reader lays it out: text, an image, a video, a caption ... */
public abstract class DocumentFragment {
}
