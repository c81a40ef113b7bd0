/*
 * Rebuilds the Identity and Event tables for schema version 3. Each table is rebuilt the same way:
 * create a new table, copy the rows, drop the old table and rename the new one. Event rows with no
 * matching Identity are deleted before the copy. The rebuilt Event table, which declares a
 * cascading foreign key on identity_ref, therefore starts with only valid references.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database migration from 2 to 3.
 */
class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS `Identity_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL)";
        database.execSQL(sql);

        // SELECT * fills columns by position, so the old Identity table must have these eight
        // columns in this order.
        sql =
                "INSERT INTO `Identity_new` " +
                "SELECT * FROM `Identity`";
        database.execSQL(sql);

        sql = "DROP TABLE `Identity`";
        database.execSQL(sql);

        sql = "ALTER TABLE `Identity_new` RENAME TO `Identity`";
        database.execSQL(sql);

        sql =
            "DELETE FROM `Event` " +
            "WHERE `identity_ref` NOT IN (SELECT `_id` FROM `Identity` ORDER BY _id ASC)";
        database.execSQL(sql);

        // SQLite index names are unique across the whole database, so the old index is dropped
        // before the same name is created on Event_new.
        sql = "DROP INDEX `index_Event_identity_ref`";
        database.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS `Event_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )";
        database.execSQL(sql);

        sql = "CREATE INDEX `index_Event_identity_ref` ON `Event_new` (`identity_ref`)";
        database.execSQL(sql);

        sql =
                "INSERT INTO `Event_new` " +
                "SELECT * FROM `Event`";
        database.execSQL(sql);

        sql = "DROP TABLE `Event`";
        database.execSQL(sql);

        sql = "ALTER TABLE `Event_new` RENAME TO `Event`";
        database.execSQL(sql);
    }
}
