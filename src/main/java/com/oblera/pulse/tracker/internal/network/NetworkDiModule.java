/*
 * Assembles the tracker's networking objects from configuration options and device properties held
 * by the environment module. Each public provide method either computes a value directly or calls
 * get() on one of the Provider fields. Each field's create() builds its object by calling further
 * provide methods, so building the OkHttp client pulls in the timeouts, the two built-in
 * interceptors and the environment's own interceptors. The network task manager is built the same
 * way from the application context, the business thread handler and a backoff strategy derived
 * from two configuration options.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;
import com.oblera.pulse.tracker.internal.network.converter.IdentityResponseConverter;
import com.oblera.pulse.tracker.internal.network.converter.PpIdValuesConverter;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetworkDiModule {

  /**
   * Set only by the constructor, and every configuration-driven method reads through it, so no
   * Provider field's create() may run before construction finishes.
   */
  final PulseEnvironmentDiModule pulseEnvironmentDiModule;
  final ThreadsDiModule threadsDiModule;

  public NetworkDiModule(PulseEnvironmentDiModule pulseEnvironmentDiModule, ThreadsDiModule threadsDiModule) {
    this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
    this.threadsDiModule = threadsDiModule;
  }

  public boolean isAdvancedTestingEnabled() {
    // Boolean.TRUE.equals yields false when the option is absent or holds anything but a Boolean
    // true, so each of these flags is off unless explicitly set.
    return Boolean.TRUE.equals(
      providePulseEnvironment().getConfigurationOption("enable_advanced_testing")
    );
  }

  public boolean isOldAndroidApi() {
    // True below API level 26; it selects the receiver-based task manager when advanced testing is
    // off.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
  }

  public BackoffStrategy provideBackoffStrategy() {
    return backoffStrategyProvider.get();
  }

  public long provideBaseBackoffDelayMs() {
    // The option must be stored as a Long: an Integer or other type fails the cast with
    // ClassCastException, and unboxing the result needs a non-null value.
    return (Long) ObjectUtils.requireNonNull(providePulseEnvironment().getConfigurationOption("network_backoff_base_delay"));
  }

  public HandlerWrapper provideBusinessThreadHandler() {
    return threadsDiModule.provideBusinessThreadHandler();
  }

  public long provideConnectTimeoutMs() {
    // 5 seconds gives 5000 ms; the read and write timeouts use the same value.
    return TimeUnit.SECONDS.toMillis(5);
  }

  public DefaultHeadersInterceptor provideDefaultHeadersInterceptor() {
    return defaultHeadersInterceptorProvider.get();
  }

  public GsonConverterFactory provideGsonConverterFactory() {
    return gsonConverterFactoryProvider.get();
  }

  public GzipInterceptor provideGzipInterceptor() {
    return gzipInterceptor.get();
  }

  /**
   * OkHttp runs application interceptors in insertion order. Default headers are set first, then
   * the body may be gzipped, then the environment's interceptors run, and the optional logger
   * comes last, so it sees the final headers and the compressed body. A new list is built on every
   * call.
   */
  public List<Interceptor> provideInterceptors() {
    List<Interceptor> interceptors = new LinkedList<>();
    interceptors.add(provideDefaultHeadersInterceptor());
    interceptors.add(provideGzipInterceptor());
    interceptors.addAll(providePulseEnvironment().getInterceptors());

    if (shouldEnableHttpLogging()) {
      // Catching Throwable, not just Exception, lets the client still be built without logging if
      // creating or configuring the logging interceptor fails in any way.
      try {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()   ;
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        interceptors.add(logging);
      } catch (Throwable throwable) {
        try {
          // A failure while reporting that failure is swallowed too, so interceptor setup never
          // throws from here.
          Log.e("PULSE", "Failed to enable HTTP logging", throwable);
        } catch (Exception e) {
          // do nothing
        }
      }
    }

    return interceptors;
  }

  public List<Interceptor> provideNetworkInterceptors() {
    // Copies the environment's list into a new LinkedList, so changes to the result leave the
    // environment's list untouched.
    return new LinkedList<>(providePulseEnvironment().getNetworkInterceptors());
  }

  public NetworkTaskManager provideNetworkTaskManager() {
    return networkTaskManagerProvider.get();
  }

  public OkHttpClient provideOkHttpClient() {
    return okHttpClientProvider.get();
  }

  public PulseEnvironment providePulseEnvironment() {
    return pulseEnvironmentDiModule.providePulseEnvironment();
  }

  public long provideReadTimeoutMs() {
    return TimeUnit.SECONDS.toMillis(5);
  }

  public String provideUserAgent() {
    return providePulseEnvironment().getDeviceProperties().getUserAgent();
  }

  public long provideWriteTimeoutMs() {
    return TimeUnit.SECONDS.toMillis(5);
  }

  public boolean shouldAddJitter() {
    return Boolean.TRUE.equals(
      providePulseEnvironment().getConfigurationOption("network_backoff_add_jitter")
    );
  }


  public boolean shouldEnableHttpLogging() {
    return Boolean.TRUE.equals(
      providePulseEnvironment().getConfigurationOption("enable_http_logging")
    );
  }

  final Provider<BackoffStrategy> backoffStrategyProvider = new SingletonProvider<BackoffStrategy>() {
    @Override public BackoffStrategy create() {
      long baseBackoffDelayMs = provideBaseBackoffDelayMs();

      // The jitter option only decides whether a Random is handed to the strategy; when the option
      // is absent or false, null is passed instead.
      if (shouldAddJitter()) {
        return BackoffStrategy.create(
          baseBackoffDelayMs,
          new Random()
        );
      } else {
        return BackoffStrategy.create(
          baseBackoffDelayMs,
          null
        );
      }
    }
  };

  final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider = new SingletonProvider<DefaultHeadersInterceptor>() {
    @Override public DefaultHeadersInterceptor create() {
      return new DefaultHeadersInterceptor(
        provideUserAgent()
      );
    }
  };

  final Provider<GzipInterceptor> gzipInterceptor = new SingletonProvider<GzipInterceptor>() {
    @Override public GzipInterceptor create() {
      return new GzipInterceptor();
    }
  };

  final Provider<NetworkTaskManager> networkTaskManagerProvider = new SingletonProvider<NetworkTaskManager>() {
    @Override public NetworkTaskManager create() {
      Context context = providePulseEnvironment().getApplicationContext();
      HandlerWrapper businessThreadHandler = provideBusinessThreadHandler();
      BackoffStrategy backoffStrategy = provideBackoffStrategy();

      NetworkTaskManager networkTaskManager;
      // Advanced testing is checked before the API level, so a test setup gets the test manager on
      // any Android version. Otherwise, API levels below 26 get the receiver-based manager and
      // newer ones the callback-based manager.
      if (isAdvancedTestingEnabled()) {
        networkTaskManager = new NetworkTaskManagerForTests(
          context,
          businessThreadHandler,
          backoffStrategy
        );

      } else if (isOldAndroidApi()) {
        networkTaskManager = new NetworkTaskManagerWithReceiver(
          context,
          businessThreadHandler,
          backoffStrategy
        );
      } else {
        networkTaskManager = new NetworkTaskManagerWithCallback(
          context,
          businessThreadHandler,
          backoffStrategy
        );
      }
      // init() runs before the manager is returned, so callers of provideNetworkTaskManager
      // receive an already initialised instance.
      networkTaskManager.init();
      return networkTaskManager;
    }
  };

  final Provider<OkHttpClient> okHttpClientProvider = new SingletonProvider<OkHttpClient>() {
    @Override public OkHttpClient create() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(provideConnectTimeoutMs(), TimeUnit.MILLISECONDS)
        .readTimeout(provideReadTimeoutMs(), TimeUnit.MILLISECONDS)
        .writeTimeout(provideWriteTimeoutMs(), TimeUnit.MILLISECONDS);
      // Network and application interceptors go into separate OkHttp lists, so adding the network
      // ones first does not change the order in which the application interceptors run.
      for (Interceptor networkInterceptor : provideNetworkInterceptors()) {
        builder.addNetworkInterceptor(networkInterceptor);
      }
      for (Interceptor interceptor : provideInterceptors()) {
        builder.addInterceptor(interceptor);
      }
      return builder.build();
    }
  };

  final Provider<GsonConverterFactory> gsonConverterFactoryProvider = new SingletonProvider<GsonConverterFactory>() {
    @Override public GsonConverterFactory create() {

      GsonBuilder builder = new GsonBuilder();
      // Registers custom adapters for PpIdValues and IdentityResponse, so that Retrofit converts
      // those two types with these converters instead of Gson's default reflection.
      builder.registerTypeAdapter(PpIdValues.class, new PpIdValuesConverter());
      builder.registerTypeAdapter(IdentityResponse.class, new IdentityResponseConverter());
      Gson gson = builder.create();

      return GsonConverterFactory.create(gson);
    }
  };

}
