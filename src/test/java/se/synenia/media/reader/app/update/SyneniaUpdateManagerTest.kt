/*
 * Checks the one-time migration that SyneniaUpdateManager runs when the app version changes. The
 * app's start already stores the current migration version. After resetting that version to 0, a
 * plain install has nothing to migrate. Once the package info shows a later update time,
 * migrateIfNeeded returns true, marks the cached configuration stale and stores the current
 * version, so a second call does nothing.
 */
package se.synenia.media.reader.app.update

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.app.update.storage.AppUpdateManagerStorage
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory

@RunWith(RobolectricTestRunner::class)
class SyneniaUpdateManagerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun migrationRecordsItsVersionOnStartAndStalesTheConfigurationOnceAfterAnUpdate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val storage = AppUpdateManagerStorage(app)
        assertEquals("the start brought the data to the current version", SyneniaUpdateManager.APP_MIGRATION_VERSION, storage.appMigrationVersion)

        val repo = ConfigurationRepositoryFactory.repo
        val manager = SyneniaUpdateManager(storage, repo)
        // A stored version of 0 looks like a run that recorded no migration version.
        storage.appMigrationVersion = 0
        assertFalse("a new install has nothing to migrate", manager.migrateIfNeeded())

        // An update from a version that stored no migration version
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // An update time 1000 ms after the install time makes the package look updated rather than
        // freshly installed.
        info.lastUpdateTime = info.firstInstallTime + 1000
        // Fetching first leaves the cache fresh, so the staleness checked later can only come from
        // the migration.
        repo.fetchConfiguration(false).blockingGet()
        assertFalse(repo.configurationCache.isStale())
        storage.appMigrationVersion = 0
        assertTrue(manager.migrateIfNeeded())
        assertTrue("the stored configuration is fetched again", repo.configurationCache.isStale())
        assertEquals(SyneniaUpdateManager.APP_MIGRATION_VERSION, storage.appMigrationVersion)
        assertFalse("it runs once", manager.migrateIfNeeded())
    }
}
