/*
 * Builds a TLS SSLContext from one trust manager and optional key managers and returns its socket
 * factory with that trust manager. getSslParams calls chooseTrustManager, then prepareKeyManagers,
 * then initializes the context, and any failure in these steps is rethrown as
 * IllegalStateException.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS settings of the recognizer's web socket client: trusted certificates (the
 * platform's when none are given) and an optional client key store (BKS).
 */
public class HttpsUtils {

    /**
     * Keeps the socket factory together with the same trust manager the context was built with, so
     * a client can be given both.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certificates trusted certificates (X.509), or null for the platform's trust store
     * @param bksFile      client key store, or null for none
     * @param password     password of the client key store
     */
    public static SSLParams getSslParams(InputStream[] certificates, InputStream bksFile, String password) {
        SSLParams params = new SSLParams();
        try {
            X509TrustManager trustManager = chooseTrustManager(certificates);
            KeyManager[] keyManagers = prepareKeyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("TLS setup failed", e);
        }
    }

    private static X509TrustManager chooseTrustManager(InputStream[] certificates) throws Exception {
        KeyStore keyStore = null;
        // With a non-empty array, a fresh empty key store holds only the given certificates, so
        // only they are trusted; with null or empty, keyStore stays null and tmf.init(null) uses
        // the platform's default trust store.
        if (certificates != null && certificates.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                Certificate certificate = factory.generateCertificate(in);
                // Aliases are the array positions as strings ("0", "1", ...), so each certificate
                // gets its own entry; each stream is closed once its certificate is read.
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                in.close();
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // The first X509TrustManager the factory offers is the one used.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] prepareKeyManagers(InputStream bksFile, String password) throws Exception {
        // Both the key store and its password are needed; returning null leaves the key managers
        // to SSLContext.init's default.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(clientKeyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }
}
