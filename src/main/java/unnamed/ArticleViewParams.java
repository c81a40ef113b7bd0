/*
 * Immutable holder for thirteen article-view values, twelve strings and the time spent as an int,
 * with value equality, a matching hash code and a readable text form. The constructor rejects null
 * for seven of the strings, while publicationUid, articleExternalId, articleName, pageNumbers and
 * sectionSlug may be null. equals, hashCode and toString all walk the fields in constructor order.
 * A field added to equals must also feed hashCode, or equal objects could hash differently.
 */
package unnamed;

public final class ArticleViewParams {
    public final String titleUid;
    public final String titleSlug;
    public final String publicationUid;
    public final String publicationSlug;
    public final String publicationDate;
    public final String articleUid;
    public final String articleName;
    public final String articleSlug;
    /**
     * Declared after articleName, but the constructor takes it before articleName, so callers must
     * pass the external id as the seventh argument.
     */
    public final String articleExternalId;
    public final String pageNumbers;
    public final String sectionSlug;
    public final String pageViewId;
    public final int timeSpent;

    public ArticleViewParams(String titleUid, String titleSlug, String publicationUid, String publicationSlug, String publicationDate, String articleUid, String articleExternalId, String articleName, String articleSlug, String pageNumbers, String sectionSlug, String pageViewId, int timeSpent) {
        KotlinSupport.checkParameterNotNull(titleUid, "titleUid");
        KotlinSupport.checkParameterNotNull(titleSlug, "titleSlug");
        KotlinSupport.checkParameterNotNull(publicationSlug, "publicationSlug");
        KotlinSupport.checkParameterNotNull(publicationDate, "publicationDate");
        KotlinSupport.checkParameterNotNull(articleUid, "articleUid");
        KotlinSupport.checkParameterNotNull(articleSlug, "articleSlug");
        KotlinSupport.checkParameterNotNull(pageViewId, "pageViewId");
        this.titleUid = titleUid;
        this.titleSlug = titleSlug;
        this.publicationUid = publicationUid;
        this.publicationSlug = publicationSlug;
        this.publicationDate = publicationDate;
        this.articleUid = articleUid;
        this.articleExternalId = articleExternalId;
        this.articleName = articleName;
        this.articleSlug = articleSlug;
        this.pageNumbers = pageNumbers;
        this.sectionSlug = sectionSlug;
        this.pageViewId = pageViewId;
        this.timeSpent = timeSpent;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise the fields are compared in
        // constructor order, the first mismatch returns false, and timeSpent is compared last as a
        // plain int.
        if (this != other) {
            if (!(other instanceof ArticleViewParams params)) {
                return false;
            }
            if (!KotlinSupport.areEqual(this.titleUid, params.titleUid)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.titleSlug, params.titleSlug)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.publicationUid, params.publicationUid)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.publicationSlug, params.publicationSlug)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.publicationDate, params.publicationDate)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.articleUid, params.articleUid)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.articleExternalId, params.articleExternalId)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.articleName, params.articleName)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.articleSlug, params.articleSlug)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.pageNumbers, params.pageNumbers)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.sectionSlug, params.sectionSlug)) {
                return false;
            } else if (!KotlinSupport.areEqual(this.pageViewId, params.pageViewId)) {
                return false;
            } else if (this.timeSpent != params.timeSpent) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // titleUid is dereferenced directly because the constructor rejects null for it; each
        // following field is folded in with factor 31 through combineHash.
        int hashCode = SharedHelpers.combineHash(SharedHelpers.combineHash(SharedHelpers.combineHash(SharedHelpers.combineHash(SharedHelpers.combineHash(this.titleUid.hashCode() * 31, 31, this.titleSlug), 31, this.publicationUid), 31, this.publicationSlug), 31, this.publicationDate), 31, this.articleUid);
        String str = this.articleExternalId;
        // articleExternalId, articleName and pageNumbers are mixed in inline: each contributes 0
        // when null, and the sum is multiplied by 31 before the next field is added.
        int withExternalId = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.articleName;
        int withSlug = SharedHelpers.combineHash((withExternalId + (str == null ? 0 : str.hashCode())) * 31, 31, this.articleSlug);
        str = this.pageNumbers;
        int withPageViewId = SharedHelpers.combineHash(SharedHelpers.combineHash((withSlug + (str != null ? str.hashCode() : 0)) * 31, 31, this.sectionSlug), 31, this.pageViewId);
        // timeSpent is added last, without a further multiplication.
        return Integer.hashCode(this.timeSpent) + withPageViewId;
    }

    @Override
    public final String toString() {
        // Each append call writes one value followed by the label of the next field, so labels and
        // values alternate, producing text such as ArticleViewParams(titleUid=t1, titleSlug=s1,
        // and so on up to timeSpent=42).
        StringBuilder builder = SharedHelpers.startBuilder("ArticleViewParams(titleUid=", this.titleUid, ", titleSlug=", this.titleSlug, ", publicationUid=");
        CommonHelpers.appendAll(builder, this.publicationUid, ", publicationSlug=", this.publicationSlug, ", publicationDate=");
        CommonHelpers.appendAll(builder, this.publicationDate, ", articleUid=", this.articleUid, ", articleExternalId=");
        CommonHelpers.appendAll(builder, this.articleExternalId, ", articleName=", this.articleName, ", articleSlug=");
        CommonHelpers.appendAll(builder, this.articleSlug, ", pageNumbers=", this.pageNumbers, ", sectionSlug=");
        CommonHelpers.appendAll(builder, this.sectionSlug, ", pageViewId=", this.pageViewId, ", timeSpent=");
        return CommonHelpers.appendIntAndClose(builder, this.timeSpent, ")");
    }
}
