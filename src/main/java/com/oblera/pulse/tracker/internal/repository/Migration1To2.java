package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {

    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        // Add 'ready' column with default value of false
        database.execSQL("ALTER TABLE `" + Identity.TABLE_NAME + "`" +
                " ADD COLUMN `" + Identity.COLUMN_READY + "` INTEGER NOT NULL DEFAULT 0");

        // Set 'ready' to true where both environment id and JWE token are set
        database.execSQL("UPDATE `" + Identity.TABLE_NAME + "`" +
                " SET `" + Identity.COLUMN_READY + "`=1 " +
                "WHERE (`" + Identity.COLUMN_ENVIRONMENT_ID + "` IS NOT NULL AND" +
                         " `" + Identity.COLUMN_JWE_TOKEN + "` IS NOT NULL)");

        // Recreate the Event table by copying it through a temporary table
        database.execSQL("DROP INDEX `index_Event_identity_ref`");
        // An index keeps its name when its table is renamed, so it is dropped above to let the new
        // table create one with the same name.
        database.execSQL("ALTER TABLE `Event` RENAME TO `Event_tmp`");
        database.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
        database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        // SELECT * copies by position, so Event_tmp must have exactly these four columns in this
        // order.
        database.execSQL("INSERT INTO `Event` SELECT * FROM `Event_tmp`");
        database.execSQL("DROP TABLE `Event_tmp`");

        // Create new Configuration table
        database.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` " +
                "(`_id` INTEGER NOT NULL, " +
                "`cis` TEXT, " +
                "`data_collector` TEXT, " +
                "`min_version` INTEGER, " +
                "`cis_refresh_interval` INTEGER, " +
                "PRIMARY KEY(`_id`))");

    }

}
