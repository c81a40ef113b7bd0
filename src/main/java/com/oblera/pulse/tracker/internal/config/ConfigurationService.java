package com.oblera.pulse.tracker.internal.config;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service to get configuration from Pulse servers.
 */
@SuppressWarnings("unused")
interface ConfigurationService {
    /**
     * Resolved against the base URL; the body is decoded by ConverterFactory.
     */
    @NonNull
    @GET("config.json") Call<Configuration> configuration();
}
