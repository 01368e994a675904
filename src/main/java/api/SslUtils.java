/*
 * Builds a TLS SSLSocketFactory together with the X509TrustManager it uses, returned as an
 * SslConfig. createConfig takes an optional BKS client keystore with its password and optional
 * X.509 certificate streams. The trust manager is the one passed in, else the first X509 one built
 * from the certificates, else the platform default. The two static fields forward to platform
 * defaults: trustAllManager to the platform trust manager and allowAllVerifier to the default
 * hostname verifier.
 */
package api;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * No keystore and no certificates, so the result uses the given trust manager or, when it is
     * null, the platform default.
     */
    public static SslConfig createDefaultConfig(X509TrustManager trustManager) {
        return createConfig(trustManager, null, null);
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none.
     */
    public static X509TrustManager findX509Manager(TrustManager[] trustManagers) {
        X509TrustManager x509TrustManager = null;
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        return x509TrustManager;
    }

    public static SslConfig createConfig(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... cerInPuts) {
        SslConfig config = new SslConfig();
        try {
            // Null here means no client keys; SSLContext.init then uses its default key managers.
            KeyManager[] keyManagers = loadKeyManagers(bksFile, password);
            TrustManager[] trustManagers = loadTrustManagers(cerInPuts);

            X509TrustManager x509TrustManager = trustManager;
            if (x509TrustManager == null) {
                // trustManagers is null both when no certificates were given and when loading them
                // failed, so a certificate that fails to load falls back to platform trust and
                // raises no error.
                if (trustManagers != null) {
                    x509TrustManager = findX509Manager(trustManagers);
                } else {
                    // no certificates given: fall back to the platform's default trust store
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    x509TrustManager = findX509Manager(defaultFactory.getTrustManagers());
                }
            }

            SSLContext context = SSLContext.getInstance("TLS");
            // Only the chosen X509 manager is installed, so the returned trustManager is the one
            // the factory verifies with; a null SecureRandom selects the default.
            context.init(keyManagers, new TrustManager[]{x509TrustManager}, null);

            config.socketFactory = context.getSocketFactory();
            config.trustManager = x509TrustManager;
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions are rethrown as AssertionError, an unchecked error, so
            // createConfig declares none.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return config;
    }

    public static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        // Both the keystore stream and the password are needed; if either is null the result is
        // null.
        if (bksFile == null || password == null) {
            return null;
        }

        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();

        } catch (Exception e) {
            // Any load failure, such as a wrong password, also yields null, and the client key is
            // dropped.
            return null;
        }
    }

    public static TrustManager[] loadTrustManagers(InputStream... cerInPuts) {
        if (cerInPuts == null || cerInPuts.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty keystore that holds only the given certificates.
            trustStore.load(null);
            int index = 0;
            for (InputStream inputStream : cerInPuts) {
                // Aliases are the indexes "0", "1" and so on, so each certificate gets its own
                // entry.
                trustStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes every stream again, which also covers the ones the loop never reached when an
            // exception ended it early.
            for (InputStream inputStream : cerInPuts) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Same lookup as createConfig's fallback: init with a null KeyStore selects the platform's
     * default trust store.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return findX509Manager(factory.getTrustManagers());
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    public static X509TrustManager trustAllManager = new X509TrustManager() {
        // Built once when SslUtils is initialized; a chain the platform manager rejects makes it
        // throw CertificateException, and that exception propagates.
        private final X509TrustManager delegate = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    };

    public static HostnameVerifier allowAllVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // The default verifier is looked up on each call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier takes effect here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };
}
