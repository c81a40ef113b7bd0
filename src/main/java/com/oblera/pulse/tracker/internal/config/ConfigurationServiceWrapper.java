/*
 * Runs one blocking request for the configuration and turns every failure into null.
 * fetchConfiguration creates a fresh Call, executes it on the calling thread, then keeps the body
 * only for a successful HTTP status.
 */
package com.oblera.pulse.tracker.internal.config;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.repository.Configuration;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the configuration from the service synchronously.
 */
class ConfigurationServiceWrapper {
    @NonNull
    private final ConfigurationService service;

    public ConfigurationServiceWrapper(@NonNull ConfigurationService service) {
        this.service = service;
    }

    @Nullable
    private Response<Configuration> obtainResponse(@NonNull Call<Configuration> call) {
        Response<Configuration> response;
        try {
            // execute() blocks the current thread, and a Retrofit Call can run only once, which is
            // why prepareCall makes a new one per fetch. Any exception, including network
            // IOExceptions and converter errors, yields null.
            response = call.execute();
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    @Nullable
    private Configuration parseResponse(@Nullable Response<Configuration> response) {
        // isSuccessful covers status codes 200 to 299; a 404 or 500 returns null without reading
        // the body.
        if (response == null || !response.raw().isSuccessful()) {
            return null;
        }

        Configuration result;
        try {
            result = response.body();
            // A successful status can still carry a null body, for example a 204 or 205 reply, for
            // which Retrofit skips conversion.
            if (result == null) {
                Log.w("PULSE", "" +
                        "Got response from configuration server but can't parse it. " +
                        "Either server is broken, or Proguard is misconfigured."
                );
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    @NonNull
    private Call<Configuration> prepareCall() {
        return service.configuration();
    }

    @Nullable
    public Configuration fetchConfiguration() {
        return parseResponse(obtainResponse(prepareCall()));
    }
}
