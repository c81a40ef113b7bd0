/*
 * Runs one-time upgrade steps by comparing a stored migration version with APP_MIGRATION_VERSION,
 * invalidating the cached configuration when coming from below version 1.
 */
package se.synenia.media.reader.app.update;

import se.synenia.media.reader.app.update.storage.AppUpdateManagerStorage;

import unnamed.ConfigurationRepository;
import unnamed.ErrorLogger;

/**
 * Handles upgrades to new code versions.
 *
 */
public class SyneniaUpdateManager implements AppUpdateManager {
    private static final String TAG = "AppUpdater";
    public static final int APP_MIGRATION_VERSION = 1;

    private final ConfigurationRepository configurationRepository;
    private final AppUpdateManagerStorage storage;

    public SyneniaUpdateManager(AppUpdateManagerStorage storage, ConfigurationRepository configurationRepository) {
        this.configurationRepository = configurationRepository;
        this.storage = storage;
    }

    @Override
    public boolean migrateIfNeeded() {
        int fromVersion = storage.getAppMigrationVersion();

        // The current version is stored before any check, so a new install or a finished migration
        // is not repeated; e.g. stored 0 on an upgrade marks the cache stale and returns true, and
        // the next call reads 1 and returns false.
        storage.setAppMigrationVersion(APP_MIGRATION_VERSION);

        boolean performed = false;
        if (storage.isNewInstall() || fromVersion >= APP_MIGRATION_VERSION) {
            return false;
        }

        if (fromVersion < 1) { // Invalidate configuration cache.
            configurationRepository.configurationCache.setConfigurationCacheAsStale();
            ErrorLogger.log(new Object[0]);
            performed = true;
        }

        return performed;
    }
}
