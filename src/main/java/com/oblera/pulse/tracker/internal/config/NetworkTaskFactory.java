package com.oblera.pulse.tracker.internal.config;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTask;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Configuration;

/**
 * Creates the configuration network tasks and runs them on the {@link NetworkTaskManager}.
 */
public class NetworkTaskFactory {

    /**
     * Receives a fetched configuration on the business thread.
     */
    public interface ConfigurationCallback {
        void onConfiguration(@NonNull Configuration configuration);
    }

    @NonNull private final NetworkTaskManager networkTaskManager;
    @NonNull private final Provider<ConfigurationServiceWrapper> configurationServiceWrapperProvider;

    public NetworkTaskFactory(@NonNull NetworkTaskManager networkTaskManager,
                              @NonNull Provider<ConfigurationServiceWrapper> configurationServiceWrapperProvider) {
        this.networkTaskManager = networkTaskManager;
        this.configurationServiceWrapperProvider = configurationServiceWrapperProvider;
    }

    /**
     * A task that fetches the configuration; it fails, and is retried, while none can be fetched.
     */
    @NonNull
    public NetworkTask createConfigurationTask(@NonNull ConfigurationCallback callback) {
        return () -> {
            final Configuration configuration = configurationServiceWrapperProvider.get().fetchConfiguration();
            if (configuration == null) {
                return false;
            }
            callback.onConfiguration(configuration);
            return true;
        };
    }

    public void execute(@NonNull NetworkTask task) {
        networkTaskManager.execute(task);
    }
}
