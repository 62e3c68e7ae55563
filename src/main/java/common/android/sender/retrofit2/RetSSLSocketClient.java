/*
 * Supplies TLS pieces for OkHttp: trust managers that pass the server check to the platform's
 * default X509 trust manager, socket factories built on them, and a hostname verifier that
 * delegates to OkHttp's own verifier. getSSLSocketFactoryPair returns a factory with its trust
 * manager so both can go to OkHttpClient.Builder.sslSocketFactory, as RetSenderFoundation does.
 * finalIgnoreCaseSSL instead writes a verifier and socket factory into an already built
 * OkHttpClient by reflection on its declared fields.
 */
package common.android.sender.retrofit2;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class RetSSLSocketClient {

    /**
     * Wraps any setup failure in a RuntimeException, unlike getSSLSocketFactoryPair, which logs
     * and returns a null factory.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            final SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, getTrustManagerArr(), new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Pair<SSLSocketFactory, X509TrustManager> getSSLSocketFactoryPair() {
        final X509TrustManager trustManager = getX509TrustManager();
        SSLSocketFactory ssl = null;
        try {
            final SSLContext sc = SSLContext.getInstance("SSL");
            // The same trustManager instance goes into the context and into the returned pair, so
            // OkHttp is given the manager that the factory uses.
            sc.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            ssl = sc.getSocketFactory();
        } catch (Exception e) {
            Logger.d(e);
        }
        // first is null when context setup failed; callers must check it, as
        // createDefOkHttpClientBuilder does.
        return new Pair<>(ssl, trustManager);
    }

    public static X509TrustManager getX509TrustManager() {
        //构建 SSL 证书校验
        //服务端证书使用系统默认信任证书校验
        return new X509TrustManager() {
            @SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The server chain is judged by the system default trust store, not by logic in
                // this anonymous class.
                checkServerTrustedByDefault(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    public static X509TrustManager[] getX509TrustManagerArr() {
        //构建 SSL 证书校验
        //服务端证书使用系统默认信任证书校验
        return new X509TrustManager[]{getX509TrustManager()};
    }

    /**
     * Builds its own anonymous manager with the same methods as getX509TrustManager rather than
     * reusing that one.
     */
    public static TrustManager[] getTrustManagerArr() {
        //构建 SSL 证书校验
        //服务端证书使用系统默认信任证书校验
        return new TrustManager[]{
                new X509TrustManager() {
                    @SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        checkServerTrustedByDefault(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
    }

    /**
     * Builds a TrustManagerFactory on every call; init with a null KeyStore loads the platform's
     * default trusted certificates. The first X509TrustManager found performs the check and its
     * CertificateException propagates, while setup errors are rethrown as CertificateException.
     */
    private static void checkServerTrustedByDefault(X509Certificate[] chain, String authType) throws CertificateException {
        TrustManager[] tms;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            tms = tmf.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        for (TrustManager tm : tms) {
            if (tm instanceof X509TrustManager) {
                ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                return;
            }
        }
        // Reached only when the default factory yields no X509TrustManager, so this method never
        // returns without a check having run.
        throw new CertificateException("No default X509TrustManager");
    }

    public static HostnameVerifier getHostnameVerifier() {
        //构建 SSL 主机校验
        //设置 SSL的 主机认证
        return new HostnameVerifier() {
            @SuppressLint("BadHostnameVerifier")
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The result comes only from OkHttp's built-in verifier.
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        };
    }

    /**
     * 通过反射替换 OkHttpClient 的 hostnameVerifier 与 sslSocketFactory
     */
    public static void finalIgnoreCaseSSL(OkHttpClient client, HostnameVerifier verifier, SSLContext sslContext) {
        try {
            // Looks up fields by name on okhttp3.OkHttpClient; any reflection failure is logged
            // and swallowed, and if the second lookup fails the verifier has already been
            // replaced.
            final Class<?> c = Class.forName("okhttp3.OkHttpClient");
            Field f = c.getDeclaredField("hostnameVerifier");
            f.setAccessible(true);
            f.set(client, verifier);
            Field f2 = c.getDeclaredField("sslSocketFactory");
            f2.setAccessible(true);
            f2.set(client, sslContext.getSocketFactory());
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
