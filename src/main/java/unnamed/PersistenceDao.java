/*
 * Declares the persistence operations over stored reading content: counts, deletions, finders and
 * yes-or-no checks for titles, issues, pages, sections, spreads and related records, plus one
 * linking operation. Only signatures are given, so behavior on null or missing records belongs to
 * each implementation. Every parameter is a domain object, a boolean, an int or a list, and no
 * method declares a checked exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface PersistenceDao {
    /**
     * The counting queries are each keyed by one entity and return a plain int.
     */
    public int countArticles(Article2 arg1);

    public int countIssuesOfTitle(Title2 arg1);

    public int countPageReferences(Page2 arg1);

    /**
     * The removal operations return nothing and declare no checked exceptions, so an
     * implementation can report failure only through unchecked exceptions.
     */
    public void deleteIssue(Issue2 arg1);

    public void deleteIssueDownload(Issue2 arg1);

    public void deleteTitle(Title2 arg1);

    /**
     * Returns a raw Collection whose element type the signature does not fix, so callers must cast
     * the elements themselves.
     */
    public Collection findAllByPage(Page2 arg1);

    public Collection findAllTitlesOfIssue(Issue2 arg1);

    public Archive findArchiveBySection(Section2 arg1);

    public Article2 findArticlesByIssue(Issue2 arg1);

    public Bookmark findMarkedIssue(Issue2 arg1);

    public Cover findCoverByPageview(Pageview arg1);

    public Cover findCoverBySpread(Spread arg1);

    public Download findDownloadByBookmark(Bookmark arg1);

    public Download findDownloadByEdition(Edition arg1);

    /**
     * The only finder that takes a boolean alongside its entity. Its meaning is left to the
     * implementation.
     */
    public Download findDownloadByIssue(Issue2 arg1, boolean arg2);

    public Download findDownloadByTitle(Title2 arg1);

    public Download findDownloadForArchive(Issue2 arg1, Archive arg2);

    public Download findDownloadOfTitle(Title2 arg1);

    public Download findDownloadOfTitleAll(Title2 arg1);

    public Edition findEditionByTitle(Title2 arg1);

    public Download findEditionDownload(Edition arg1);

    public Favorite findFavoriteByTitle(Title2 arg1);

    public Favorite findFavoriteBySection(Section2 arg1);

    public Favorite findFavoriteBySpread(Spread arg1);

    public Favorite findFavoritesByIds(ArrayList arg1);

    public Favorite findIssueBetween(Issue2 arg1, Issue2 arg2);

    public Issue2 findNextIssue(Issue2 arg1);

    public Pageview findPageviewByPage(Page2 arg1, int arg2);

    public Label findLabelBySection(Section2 arg1);

    public Subscription findSubscriptionByIssue(Issue2 arg1);

    public Subscription findSubscriptionByTitle(Title2 arg1);

    public Title2 findTitleParent(Title2 arg1);

    public boolean isSameIssue(Issue2 arg1, Issue2 arg2);

    public boolean isSectionLoaded(Section2 arg1);

    public boolean isSpreadCovered(Spread arg1);

    /**
     * The spread finders keyed by article, issue or title take an extra int. The category finder
     * takes none.
     */
    public Spread findSpreadByArticle(Article2 arg1, int arg2);

    public Spread findSpreadByCategory(Category arg1);

    public Spread findSpreadByIssue(Issue2 arg1, int arg2);

    public Section2 findSectionByIssue(Issue2 arg1);

    public Setting findSettingByTitle(Title2 arg1);

    public Spread findSpreadByTitle(Title2 arg1, int arg2);

    /**
     * Every method from here through isTitleSubscribed is a boolean check over one or two
     * entities.
     */
    public boolean isFavoriteActive(Favorite arg1);

    public boolean isIssueArchived(Issue2 arg1);

    public boolean isIssueBookmarked(Issue2 arg1);

    public boolean isIssueDownloaded(Issue2 arg1);

    public boolean isIssueOpened(Issue2 arg1);

    public boolean isIssueRead(Issue2 arg1);

    public boolean isIssueStored(Issue2 arg1);

    public boolean isPageBookmarked(Page2 arg1);

    public boolean isPageDownloaded(Page2 arg1);

    public boolean isPageFavorite(Page2 arg1);

    public boolean isPageHidden(Page2 arg1);

    public boolean isPageRead(Page2 arg1);

    public boolean isPageSameEdition(Page2 arg1, Page2 arg2);

    public boolean isPageStarred(Page2 arg1);

    public boolean isPageStored(Page2 arg1);

    public boolean isPageviewOfPage(Pageview arg1, Page2 arg2);

    public boolean isSectionVisible(Section2 arg1);

    public boolean isTitleFavorite(Title2 arg1);

    public boolean isTitleSubscribed(Title2 arg1);

    /**
     * The only method that links two entities. It takes the issue first, then the page.
     */
    public void linkPageToIssue(Issue2 arg1, Page2 arg2);

    public Reader2 findReaderByIssue(Issue2 arg1);
}
