package unnamed

import io.reactivex.rxjava3.core.Observable

/** Tells when the cached titles should be fetched again: each time a new app configuration is fetched. */
interface TitleCacheUpdateTrigger {
    val titleCacheUpdates: Observable<Unit>
}
