/*
 * Collects OkHttp client settings in mutable public fields, with defaults filled in by field
 * initializers and the constructor. Nothing here builds a client; a caller reads the fields
 * afterwards. addInterceptor is the only method, and it appends to the interceptor list. Because
 * the fields are public, any of them can be overwritten at any time, including with null.
 */
package unnamed;

import java.net.ProxySelector;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class ClientBuilder {
    /**
     * Fields from here to certificateChainCleaner get no default, so they start as null;
     * certificatePinner is set in the constructor.
     */
    public Duration callTimeout;
    public Cache cache;
    public ProxySelector proxySelector;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public CertificateChainCleaner certificateChainCleaner;
    public CertificatePinner certificatePinner;
    public long minWebSocketMessageToCompress;
    /**
     * Each of the three timeouts starts at 10000, and no unit is stored with it.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public Dispatcher dispatcher = new Dispatcher();
    public ConnectionPool connectionPool = new ConnectionPool();
    /**
     * The two interceptor lists are final and keep insertion order, so the order of addInterceptor
     * calls is the order stored.
     */
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
    /**
     * The default factory ignores the call it is given and returns the same EventListener.NONE
     * every time.
     */
    public EventListener.Factory eventListenerFactory = call -> EventListener.NONE;
    public boolean retryOnConnectionFailure = true;
    public Authenticator authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public CookieJar cookieJar;
    public Dns dns;
    public Authenticator proxyAuthenticator;
    public SocketFactory socketFactory;
    public List connectionSpecs;
    public List protocols;
    public HostnameVerifier hostnameVerifier;

    public ClientBuilder() {
        // One Authenticator.NONE instance serves as both the server and the proxy authenticator.
        Authenticator defaultAuthenticator = Authenticator.NONE;
        this.authenticator = defaultAuthenticator;
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.cookieJar = CookieJar.NO_COOKIES;
        this.dns = Dns.SYSTEM;
        this.proxyAuthenticator = defaultAuthenticator;
        SocketFactory factory = SocketFactory.getDefault();
        // Fails at once with an exception naming getDefault() if the platform returns null, so
        // socketFactory is never left null here.
        Intrinsics.checkNotNullExpressionValue(factory, "getDefault()");
        this.socketFactory = factory;
        // Arrays.asList returns a fixed-size list, so add or remove on connectionSpecs or
        // protocols throws UnsupportedOperationException; assign a new list instead. Order is
        // kept: MODERN_TLS before CLEARTEXT, and HTTP_2 before HTTP_1_1.
        this.connectionSpecs = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);
        this.protocols = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);
        this.hostnameVerifier = OkHostnameVerifier.INSTANCE;
        this.certificatePinner = CertificatePinner.DEFAULT;
        // Starts at 1024; the long type allows values above the int range.
        this.minWebSocketMessageToCompress = 1024L;
    }

    public final void addInterceptor(Interceptor interceptor) {
        // A null interceptor is rejected before the list changes; the same interceptor can still
        // be added twice.
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        this.interceptors.add(interceptor);
    }
}
