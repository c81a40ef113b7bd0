/*
 * Rebuilds each outgoing request with JSON Content-Type and Accept headers plus the User-Agent
 * given at construction, then passes it down the chain.
 */
package com.oblera.pulse.tracker.internal.network;

import java.io.IOException;

import okhttp3.Interceptor.Chain;
import okhttp3.Interceptor;
import okhttp3.Response;

class DefaultHeadersInterceptor implements Interceptor {

  private final String userAgent;

  public DefaultHeadersInterceptor(String userAgent) {
    this.userAgent = userAgent;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // header() replaces any value the caller already set under these names.
    return chain.proceed(chain.request()
      .newBuilder()
      .header("Content-Type", "application/json")
      .header("Accept", "application/json")
      .header("User-Agent", userAgent)
      .build());
  }
}
