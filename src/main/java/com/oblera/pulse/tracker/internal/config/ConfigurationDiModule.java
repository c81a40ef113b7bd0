/*
 * Wires the classes that fetch configuration. Network, repository, event-client and environment
 * objects come straight from the four sibling modules. ConverterFactory, NetworkTaskFactory,
 * ConfigurationManager and ConfigurationRefreshManager are built by SingletonProvider fields whose
 * create() methods call back into this module's provide methods. The chain runs from the refresh
 * manager to the configuration manager to the task factory, which reaches Retrofit through a
 * Provider of ConfigurationServiceWrapper. The provider fields are set up before the constructor
 * body runs, but their create() bodies touch the sibling module fields only when invoked, not
 * while the field initializer runs.
 */
package com.oblera.pulse.tracker.internal.config;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Pulse internal DI module.
 */
@SuppressWarnings({"CodeBlock2Expr", "RedundantSuppression"})
public class ConfigurationDiModule {

    // The four sibling modules; every provide method here either delegates to one of them or
    // builds on values they supply.
    @NonNull final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    @NonNull final RepositoryDiModule repositoryDiModule;
    @NonNull final NetworkDiModule networkDiModule;
    @NonNull final EventClientDiModule eventClientDiModule;

    public ConfigurationDiModule(@NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule, @NonNull RepositoryDiModule repositoryDiModule,
                                 @NonNull NetworkDiModule networkDiModule, @NonNull EventClientDiModule eventClientDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
        this.eventClientDiModule = eventClientDiModule;
    }

    @NonNull
    public ConfigurationDao provideConfigurationDao() {
        return repositoryDiModule.provideConfigurationDao();
    }

    @NonNull
    public ConfigurationManager provideConfigurationManager() {
        return configurationManagerProvider.get();
    }

    @NonNull
    public String provideConfigurationName() {
        // Reads the "configuration_name" option from the environment and passes it through
        // ObjectUtils.requireNonNull; the cast throws ClassCastException if the option holds
        // something other than a String.
        return (String) ObjectUtils.requireNonNull(providePulseEnvironment().getConfigurationOption("configuration_name"));
    }

    @NonNull
    public ConfigurationRefreshManager provideConfigurationRefreshManager() {
        return configurationRefreshManagerProvider.get();
    }

    // Builds a new Retrofit instance and service proxy on every call, using the OkHttpClient from
    // the network module and the resolved configuration URL as base.
    @NonNull
    public ConfigurationService provideConfigurationService() {
        final Retrofit.Builder builder = new Retrofit.Builder();
        final OkHttpClient client = provideOkHttpClient();
        builder.client(client);
        // Retrofit's baseUrl rejects a URL whose path does not end in '/', and the relative
        // "config.json" path of ConfigurationService is resolved against this base.
        builder.baseUrl(this.provideConfigurationUrl());
        // Retrofit asks converter factories in the order they were added, so ConverterFactory must
        // come first to claim Configuration bodies; it returns null for every other type, which
        // hands those types on to the Gson factory.
        builder.addConverterFactory(provideConverterFactory());
        builder.addConverterFactory(provideGsonConverterFactory());

        return builder.build().create(ConfigurationService.class);
    }

    @NonNull
    public ConfigurationServiceWrapper provideConfigurationServiceWrapper() {
        return new ConfigurationServiceWrapper(provideConfigurationService());
    }

    // Resolves the base URL, with the "configuration_url" option winning over the environment's
    // own URL: if the option is set, its value is returned, and if it is absent (null),
    // getConfigurationUrl() is used.
    @NonNull
    public String provideConfigurationUrl() {
        final PulseEnvironment pulseEnvironment = providePulseEnvironment();
        final String configurationUrlFromOption = (String) pulseEnvironment.getConfigurationOption(
                "configuration_url"
        );

        if (configurationUrlFromOption != null) {
            return configurationUrlFromOption;
        }
        return pulseEnvironment.getConfigurationUrl();
    }

    @NonNull
    public ConverterFactory provideConverterFactory() {
        return converterFactoryProvider.get();
    }

    @NonNull
    public EventClient provideEventClient() {
        return eventClientDiModule.provideEventClient();
    }

    @NonNull
    public GsonConverterFactory provideGsonConverterFactory() {
        return networkDiModule.provideGsonConverterFactory();
    }

    @NonNull
    public NetworkTaskFactory provideNetworkTaskFactory() {
        return networkTaskFactoryProvider.get();
    }

    @NonNull
    public NetworkTaskManager provideNetworkTaskManager() {
        return networkDiModule.provideNetworkTaskManager();
    }

    @NonNull
    public OkHttpClient provideOkHttpClient() {
        return networkDiModule.provideOkHttpClient();
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    // region providers
    @NonNull
    final Provider<ConverterFactory> converterFactoryProvider =
            new SingletonProvider<ConverterFactory>() {
                // Reads the configuration name and the environment's company belonging at the
                // moment create() runs.
                @NonNull
                @Override
                public ConverterFactory create() {
                    return new ConverterFactory(
                            provideConfigurationName(), providePulseEnvironment().getCompanyBelonging()
                    );
                }
            };

    @NonNull
    final Provider<NetworkTaskFactory> networkTaskFactoryProvider =
            new SingletonProvider<NetworkTaskFactory>() {
                @NonNull
                @Override
                public NetworkTaskFactory create() {
                    // The task factory receives a Provider rather than a wrapper, so each get()
                    // builds a fresh wrapper, Retrofit instance and service through
                    // provideConfigurationServiceWrapper.
                    return new NetworkTaskFactory(
                            provideNetworkTaskManager(),
                            new Provider<ConfigurationServiceWrapper>() {
                                @NonNull
                                @Override
                                public ConfigurationServiceWrapper get() {
                                    return provideConfigurationServiceWrapper();
                                }
                            }
                    );
                }
            };

    @NonNull
    final Provider<ConfigurationManager> configurationManagerProvider =
            new SingletonProvider<ConfigurationManager>() {
                @NonNull
                @Override
                public ConfigurationManager create() {
                    // The URL is passed as a Provider, so ConfigurationManager resolves it again,
                    // option included, on each get(); the task factory and DAO are fetched once
                    // here.
                    return new ConfigurationManager(
                            new Provider<String>() {
                                @NonNull
                                @Override
                                public String get() {
                                    return provideConfigurationUrl();
                                }
                            }, provideNetworkTaskFactory(), provideConfigurationDao()
                    );
                }
            };

    @NonNull
    final Provider<ConfigurationRefreshManager> configurationRefreshManagerProvider =
            new SingletonProvider<ConfigurationRefreshManager>() {
                @NonNull
                @Override
                public ConfigurationRefreshManager create() {
                    // Takes its ConfigurationManager from configurationManagerProvider, along with
                    // the repository DAO and the event client.
                    return new ConfigurationRefreshManager(provideConfigurationManager(),
                                                           provideConfigurationDao(),
                                                           provideEventClient()
                    );
                }
            };
    // endregion
}
