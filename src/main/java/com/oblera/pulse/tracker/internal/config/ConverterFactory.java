/*
 * Plugs a custom parser for Configuration into Retrofit. The factory answers only when the
 * requested type is exactly Configuration, returning a ResponseConverter that carries the
 * configuration name and company belonging. The converter reads the whole body as a string and
 * passes it to ConfigurationConverter. If reading or conversion throws IOException, it returns the
 * preset configuration for the company belonging instead of failing.
 */
package com.oblera.pulse.tracker.internal.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.environment.CompanyBelonging;
import com.oblera.pulse.tracker.internal.repository.Configuration;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * {@link Converter.Factory} to let Retrofit know how to process
 * parsed string of the {@link Configuration}
 */
class ConverterFactory extends Converter.Factory {

    @NonNull
    private final String configurationName;
    @NonNull
    private final CompanyBelonging companyBelonging;

    public ConverterFactory(
            @NonNull String configurationName,
            @NonNull CompanyBelonging companyBelonging
    ) {
        this.configurationName = configurationName;
        this.companyBelonging = companyBelonging;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit
    ) {
        // Identity comparison, so only the raw Configuration class matches; a parameterized type
        // such as List<Configuration>, or a subclass, gets null, which tells Retrofit to try the
        // next factory.
        return type != null && type == Configuration.class && retrofit != null ?
                new ResponseConverter(configurationName, companyBelonging) : null;
    }

    /**
     * Actual converter that process response body
     */
    public static class ResponseConverter implements Converter<ResponseBody, Configuration> {

        @NonNull
        private final String configurationName;
        @NonNull
        private final CompanyBelonging companyBelonging;

        public ResponseConverter(
                @NonNull String configurationName,
                @NonNull CompanyBelonging companyBelonging
        ) {
            this.configurationName = configurationName;
            this.companyBelonging = companyBelonging;
        }

        @NonNull
        @Override
        public Configuration convert(@NonNull ResponseBody value) throws IOException {
            final Configuration configuration;
            try {
                // value.string() buffers the entire body in memory; exceptions other than
                // IOException are not caught here and reach the caller of execute().
                configuration = ConfigurationConverter.INSTANCE.convertConfiguration(
                        value.string(),
                        companyBelonging,
                        configurationName
                );
            } catch (IOException error) {
                // Any IOException while reading or converting yields ConfigurationConstants'
                // configuration for this company belonging, so the caller gets a non-null
                // Configuration instead of an error.
                return ConfigurationConstants.INSTANCE.getConfigurationBasedOnCompanyBelonging(companyBelonging);
            }
            return configuration;
        }
    }
}
