package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Mutable builder; every field starts with the default set here or in the constructor.
 */
public final class ClientBuilder {
    public m24 callTimeout;
    public zh0 cache;
    public ProxySelector proxySelector;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public zf8 certificateChainCleaner;
    public bn0 certificatePinner;
    public long pingInterval;
    /**
     * All three timeouts default to 10000.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public jc7 dispatcher = new jc7(5);
    public ig6 connectionPool = new ig6(23);
    /**
     * Final lists: add to them in place; order is kept and duplicates are allowed.
     */
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
    public xl7 eventListenerFactory = new xl7(11);
    public boolean retryOnConnectionFailure = true;
    public hz authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public az1 cookieJar;
    public hu2 dns;
    public qm5 proxyAuthenticator;
    public SocketFactory socketFactory;
    public List connectionSpecs;
    public List protocols;
    public h45 hostnameVerifier;

    public ClientBuilder() {
        // The same default serves as both authenticator and proxyAuthenticator.
        qm5 defaultAuthenticator = hz.a;
        this.authenticator = defaultAuthenticator;
        // Redirects, including across TLS, are followed by default.
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.cookieJar = az1.z;
        this.dns = hu2.S;
        this.proxyAuthenticator = defaultAuthenticator;
        // The default socket factory is checked before being stored.
        SocketFactory factory = SocketFactory.getDefault();
        zb3.H(factory, "getDefault()");
        this.socketFactory = factory;
        this.connectionSpecs = n45.R;
        this.protocols = n45.Q;
        this.hostnameVerifier = h45.a;
        this.certificatePinner = bn0.c;
        this.pingInterval = 1024L;
    }

    public final void addInterceptor(eb3 interceptor) {
        zb3.I(interceptor, "interceptor");
        // Interceptors are applied in the order added.
        this.interceptors.add(interceptor);
    }
}
