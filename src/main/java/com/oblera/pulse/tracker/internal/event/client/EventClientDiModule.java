/*
 * Builds the event client lazily from the environment, repository and threads modules plus the
 * shared consents manager and Gson. The first provideEventClient call creates it through a
 * SingletonProvider, and later calls return that same instance. Everyone who fetches it therefore
 * shares one session holder and one listener list.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

/**
 * Pulse internal DI module for the event client.
 */
public class EventClientDiModule {

    @NonNull final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    @NonNull final RepositoryDiModule repositoryDiModule;
    @NonNull final ThreadsDiModule threadsDiModule;
    @NonNull final ConsentsManager consentsManager;
    @NonNull final Gson gson;

    public EventClientDiModule(@NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule,
                               @NonNull RepositoryDiModule repositoryDiModule,
                               @NonNull ThreadsDiModule threadsDiModule,
                               @NonNull ConsentsManager consentsManager,
                               @NonNull Gson gson) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.threadsDiModule = threadsDiModule;
        this.consentsManager = consentsManager;
        this.gson = gson;
    }

    @NonNull
    public EventClient provideEventClient() {
        return eventClientProvider.get();
    }

    /**
     * The session holder's namespace is the environment's organization, so session ids are
     * formatted under that organization. The ConsentUpdater reads from the same ConsentsManager
     * that the consents client writes to.
     */
    @NonNull
    final Provider<EventClient> eventClientProvider = new SingletonProvider<EventClient>() {
        @NonNull
        @Override
        public EventClient create() {
            return new EventClient(
                    threadsDiModule.provideClientThreadHandler(),
                    repositoryDiModule.provideEventDao(),
                    new Session.SessionHolder(pulseEnvironmentDiModule.providePulseEnvironment().getOrganization()),
                    new ConsentUpdater(consentsManager, gson)
            );
        }
    };
}
