/*
 * Holds the slideshow's inputs: the constructor sets all five fields once, and each getter returns
 * its field unchanged.
 */
package se.synenia.media.reader.activity;

import java.util.List;

import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.prenly.domain.model.Article;
import se.synenia.prenly.domain.model.Issue;

/** What a slideshow shows: the article's media pieces, where to start and whether it reads aloud. */
public class SlideshowActivityParams {
    private final Issue issue;
    private final Article article;
    private final List<DocumentFragment> documentFragments;
    private final boolean reading;
    private final int startItem;

    public SlideshowActivityParams(Issue issue, Article article, List<DocumentFragment> documentFragments, boolean reading, int startItem) {
        this.issue = issue;
        this.article = article;
        // The caller's list is stored as it is, so later changes to that list show through
        // getDocumentFragments.
        this.documentFragments = documentFragments;
        this.reading = reading;
        this.startItem = startItem;
    }

    public Issue getIssue() {
        return issue;
    }

    public Article getArticle() {
        return article;
    }

    public List<DocumentFragment> getDocumentFragments() {
        return documentFragments;
    }

    public boolean isReading() {
        return reading;
    }

    public int getStartItem() {
        return startItem;
    }
}
