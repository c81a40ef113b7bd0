/*
 * Room entity holding one remote configuration. Room builds it through the six-argument
 * constructor, while code making a new one uses the four-argument constructor, which sets id 0 and
 * the current time. Equality and hashing cover all six fields, including the timestamp, so two
 * configurations with the same content made at different times are not equal.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * The remote configuration: the identity service (CIS) and data collector URLs, the minimum
 * configuration version and how long (in minutes) it stays fresh from when it was fetched.
 */
@Entity(tableName = Configuration.TABLE_NAME)
public class Configuration {

    static final String TABLE_NAME = "Configuration";

    /**
     * The short constructor always gives id 0, so with ConfigurationDao's REPLACE insert each new
     * configuration overwrites the row with that id.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public final long id;

    @Nullable
    @ColumnInfo(name = "cis")
    public final String cis;

    @Nullable
    @ColumnInfo(name = "data_collector")
    public final String dataCollector;

    /**
     * Read from and written to the min_version column, whatever the field is called.
     */
    @Nullable
    @ColumnInfo(name = "min_version")
    public final Integer version;

    /**
     * Minutes the configuration stays fresh, counted from configurationRefreshTimestamp; for
     * example 60 with timestamp T means fresh until T plus 3,600,000 ms.
     */
    @Nullable
    @ColumnInfo(name = "configuration_refresh_interval")
    public final Integer configurationRefreshInterval;

    /**
     * Milliseconds since the epoch at which this configuration was made.
     */
    @Nullable
    @ColumnInfo(name = "configuration_refresh_timestamp")
    public final Long configurationRefreshTimestamp;

    public Configuration(long id,
                         @Nullable String cis,
                         @Nullable String dataCollector,
                         @Nullable Integer version,
                         @Nullable Integer configurationRefreshInterval,
                         @Nullable Long configurationRefreshTimestamp) {
        this.id = id;
        this.cis = cis;
        this.dataCollector = dataCollector;
        this.version = version;
        this.configurationRefreshInterval = configurationRefreshInterval;
        this.configurationRefreshTimestamp = configurationRefreshTimestamp;
    }

    /**
     * A configuration made now.
     */
    @Ignore
    public Configuration(@Nullable String cis,
                         @Nullable String dataCollector,
                         @Nullable Integer version,
                         @Nullable Integer configurationRefreshInterval) {
        // Takes the timestamp from the wall clock, so it moves if the device clock is changed.
        this(0L, cis, dataCollector, version, configurationRefreshInterval, System.currentTimeMillis());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps a subclass from equalling a
        // Configuration, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Configuration that = (Configuration) o;
        return id == that.id
                && Objects.equals(cis, that.cis)
                && Objects.equals(dataCollector, that.dataCollector)
                && Objects.equals(version, that.version)
                && Objects.equals(configurationRefreshInterval, that.configurationRefreshInterval)
                && Objects.equals(configurationRefreshTimestamp, that.configurationRefreshTimestamp);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects have equal hashes.
        return Objects.hash(id, cis, dataCollector, version, configurationRefreshInterval, configurationRefreshTimestamp);
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "id=" + id +
                ", cis='" + cis + '\'' +
                ", dataCollector='" + dataCollector + '\'' +
                ", version=" + version +
                ", configurationRefreshInterval=" + configurationRefreshInterval +
                ", configurationRefreshTimestamp=" + configurationRefreshTimestamp +
                '}';
    }
}
