package se.synenia.media.reader

import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin

/**
 * Ends what the Application's onCreate started (Koin, WorkManager through Koin's worker factory),
 * so that the next Robolectric test in the same JVM can start the app again. Call it in @After.
 */
fun stopApp() {
    stopKoin()
    WorkManagerImpl.setDelegate(null)
}
