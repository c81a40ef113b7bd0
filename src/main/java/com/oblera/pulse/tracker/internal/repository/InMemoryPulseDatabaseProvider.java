package com.oblera.pulse.tracker.internal.repository;

import android.content.Context;
import android.util.Log;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * This class creates a Room database in memory. The database will be destroyed once the process is killed.
 */
class InMemoryPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {

    /**
     * Static, so it is shared by every provider instance. It holds the last database built so the
     * next create() can close it.
     */
    private static PulseDatabase previousInstance;
    private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    /**
     * Use pulseEnvironmentDiModule to access the application context
     * @param pulseEnvironmentDiModule Instance of PulseEnvironmentDiModule
     */
    public InMemoryPulseDatabaseProvider(PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    }

    /**
     * Close failures are swallowed so that building the new database still goes ahead.
     */
    private static void closePreviousInstance() {
        //TODO: Do we need to close previous instance just in case?? could it be a problem as some lock will happen?
        if (previousInstance != null) {
            try {
                Log.d("PULSE", "Previous instance of in-memory database found. Closing it...");
                previousInstance.close();
            } catch (Exception e) {
                //We do not want to break the lifecycle of the database
            }
        }
    }

    @Override
    public PulseDatabase create() {
        // The old in-memory database is closed before a new one is built. Its contents are not
        // carried over.
        closePreviousInstance();
        Context context = pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext();
        // The in-memory builder creates a database that is not backed by a file
        RoomDatabase.Builder<PulseDatabase> builder = Room.inMemoryDatabaseBuilder(context, PulseDatabase.class);
        builder.allowMainThreadQueries();
        return previousInstance = (PulseDatabase) builder.build();
    }

}
