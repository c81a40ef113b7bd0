/*
 * Lets one IssueDataManager serve both as a two-list combiner and as a one-list mapper; each apply
 * casts its inputs to List and forwards them, with the manager, to the manager's static helpers.
 */
package unnamed;

import java.util.List;

import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager;

public final class IssueDataCombiner implements ReactiveFunction, ReactiveMapper {
    public final IssueDataManager manager;

    public IssueDataCombiner(IssueDataManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object t1, Object t2) {
        return IssueDataManager.combineIssueLists(this.manager, (List) t1, (List) t2);
    }

    @Override
    public Object apply(Object p1) {
        return IssueDataManager.mapIssueList(this.manager, (List) p1);
    }
}
