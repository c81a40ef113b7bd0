package unnamed

import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker

/** What reporters take from the app's Koin graph: the activity tracker and the app's scope. */
object ReporterDependencies : KoinComponent {
    val globalContextTracker: GlobalContextTracker by inject()

    val applicationScope: CoroutineScope by inject(named("APP_COROUTINE_SCOPE"))
}
