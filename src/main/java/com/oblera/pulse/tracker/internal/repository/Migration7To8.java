/*
 * Rebuilds the Identity table for schema version 8. It creates Identity_new with eleven columns,
 * copies every row into it, drops the old table and renames the copy into its place.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database migration from 7 to 8.
 */
public class Migration7To8 extends Migration {

    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS `Identity_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `user_id` TEXT, `ad_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL,`ppid` TEXT, `refresh_after` TEXT )";
        database.execSQL(sql);

        // SELECT * copies by position, so the old table must already hold eleven columns in this
        // order or the insert fails.
        sql =
                "INSERT INTO `Identity_new` " +
                        "SELECT * FROM `Identity`";
        database.execSQL(sql);

        sql = "DROP TABLE `Identity`";
        database.execSQL(sql);

        sql = "ALTER TABLE `Identity_new` RENAME TO `Identity`";
        database.execSQL(sql);

    }

}
