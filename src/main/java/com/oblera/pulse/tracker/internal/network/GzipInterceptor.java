package com.oblera.pulse.tracker.internal.network;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okhttp3.Interceptor.Chain;
import okio.GzipSink;
import okio.GzipSource;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okio.Okio;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Gzips request bodies of at least 800 bytes, or of unknown length, and unzips gzip-encoded
 * responses to those requests.
 */
public class GzipInterceptor implements Interceptor {
  private static final String CONTENT_ENCODING = "Content-Encoding";
  private static final String CONTENT_LENGTH = "Content-Length";
  private static final String GZIP = "gzip";

  /**
   * 500 + 300 = 800 bytes; smaller bodies are sent uncompressed.
   */
  private static final long MIN_CONTENT_LENGTH_TO_COMPRESS =
    500L + 300L;

  /**
   * Buffers the request body so that its content length is known.
   *
   * @param requestBody the request body to buffer.
   * @return the wrapping request body with a known content length.
   */
  private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
    // The whole body is copied into memory so its exact size can be reported.
    final Buffer buffer = new Buffer();
    requestBody.writeTo(buffer);
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return requestBody.contentType();
      }

      @Override
      public long contentLength() {
        return buffer.size();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        sink.write(buffer.snapshot());
      }
    };
  }


  /**
   * Gzips the request body.
   *
   * @param requestBody the request body to gzip.
   * @return the wrapping request body gzipped.
   */
  private RequestBody gzip(final RequestBody requestBody) {
    return new RequestBody() {
      @Override public long contentLength() {
        // -1 is why intercept wraps this body in forceContentLength before sending.
        return -1; // We don't know the compressed length in advance!
      }

      @Override public MediaType contentType() {
        return requestBody.contentType();
      }

      @Override public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        requestBody.writeTo(gzipSink);
        // Closing finishes the gzip stream and writes its trailer; without it the compressed body
        // is incomplete.
        gzipSink.close();
      }
    };
  }

  /**
   * Checks if an incoming request is already compressed
   *
   * @param request incoming request.
   * @return boolean denoting if the incoming request is already compressed.
   */
  private boolean isAlreadyCompressed(Request request) {
    // Any Content-Encoding value counts, not just gzip, so such requests are never compressed
    // again.
    return request.header(CONTENT_ENCODING) != null;
  }

  /**
   * Checks if an incoming request is long enough to be worth compressing.
   *
   * @param requestBody incoming request body.
   * @return boolean denoting if the incoming request is long enough.
   */
  private boolean isLongEnoughToBeCompressed(RequestBody requestBody) throws IOException {
    long contentLength = requestBody.contentLength();
    // A negative length means unknown; those bodies are compressed, since they may be large.
    return contentLength < 0L || contentLength >= MIN_CONTENT_LENGTH_TO_COMPRESS;
  }

  /**
   * Detects if an outgoing response is compressed.
   *
   * @param response outgoing response.
   * @return boolean denoting if the outgoing response is compressed.
   */
  private Boolean isResponseCompressed(Response response){
    // Only an exact "gzip" value is unzipped; other encodings are returned untouched.
    return response.header(CONTENT_ENCODING) != null && Objects.equals(response.header(CONTENT_ENCODING), GZIP);
  }

  /**
   * Unzips an outgoing response.
   *
   * @param response outgoing response.
   * @return response, unzipped.
   */
  private Response unzip(final Response response) throws IOException {
    if (response.body() == null) {
      return response;
    }
    BufferedSource source = Okio.buffer(new GzipSource(response.body().source()));
    String charString = source.readUtf8();

    MediaType contentType = response.body().contentType();
    // With no content type, the charset is UTF-8 and the type stays null.
    Charset charset = (contentType != null) ? contentType.charset(null) : UTF_8;
    if (charset == null) {
      // We default to UTF-8 if the content-type charset is not supported
      contentType = MediaType.get(contentType + "; charset=utf-8");
      charset = UTF_8;
    }

    Buffer buffer = new Buffer();
    buffer.writeString(charString,charset);
    // The new length is the re-encoded size, which differs from the compressed Content-Length.
    ResponseBody body = ResponseBody.create(
      contentType,
      buffer.size(),
      buffer
    );

    // Both headers describe the compressed body and would be wrong for the unzipped one.
    Headers headers = response.headers()
      .newBuilder()
      .removeAll(CONTENT_ENCODING)
      .removeAll(CONTENT_LENGTH)
      .build();

    return response.newBuilder()
      .headers(headers)
      .body(body)
      .message(response.message())
      .build();
  }

  /**
   * Intercepts an outgoing request. If it is not yet compressed and long enough, the request body
   * is gzipped and buffered so that its content length is known, and a gzipped response is unzipped.
   * Otherwise the request is sent through unchanged.
   */
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    RequestBody requestBody = request.body();
    if (isAlreadyCompressed(request) || requestBody == null || !isLongEnoughToBeCompressed(requestBody)) {
      return chain.proceed(request);
    }
    // Order matters: gzip() reports an unknown length, so the outer wrapper buffers the compressed
    // bytes to give an exact Content-Length.
    requestBody = forceContentLength(gzip(requestBody));
    // addHeader cannot duplicate Content-Encoding here, because isAlreadyCompressed already
    // returned false.
    request = request.newBuilder()
      .addHeader(CONTENT_ENCODING, GZIP)
      .method(request.method(), requestBody)
      .build();
    Response response = chain.proceed(request);

    if (isResponseCompressed(response)) {
      response = unzip(response);
    }
    return response;
  }

}
