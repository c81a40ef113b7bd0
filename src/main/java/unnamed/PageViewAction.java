/*
 * Captures an issue, a replica page, its index and a source string. When invoked with a Reporter,
 * it passes all of them to Analytics.forwardReplicaPageOpen and returns that result.
 */
package unnamed;

import se.synenia.media.reader.reporting.Analytics;
import se.synenia.prenly.domain.model.Issue;
import se.synenia.prenly.domain.model.ReplicaPage;

public final class PageViewAction implements ContentBuilderFunction {
   public final Issue issue;
   public final ReplicaPage page;
   public final int pageIndex;
   public final String source;

   public PageViewAction(String source, Issue issue, ReplicaPage page, int pageIndex) {
      this.issue = issue;
      this.page = page;
      this.pageIndex = pageIndex;
      this.source = source;
   }

   /**
    * The argument is cast to Reporter, so any other type throws ClassCastException.
    */
   @Override
   public final Object invoke(Object reporter) {
      String source = this.source;
      return Analytics.forwardReplicaPageOpen(this.issue, this.page, this.pageIndex, source, (Reporter)reporter);
   }
}
