/*
 * Delegates certificate checks to the platform's default X509 trust manager, which is looked up
 * once at construction. If that lookup fails, the error is logged and the delegate stays null. In
 * that case server checks throw CertificateException, client checks do nothing, and
 * getAcceptedIssuers returns null.
 */
package com.dalvoza.androidsdk.core.security

import com.dalvoza.androidsdk.core.util.DSMLog
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * class to hold the logic to check the auth type for server communication
 */
class SSLTrustManager : X509TrustManager {
    /**
     * Assigned at most once, in init; it stays null if the factory fails or offers no X509
     * manager.
     */
    private var x509TrustManager: X509TrustManager? = null

    companion object {
        private val TAG = "SSLTrustManager"
        const val ERROR_SECURITY_SSL_TRUST_MANAGER = "Failed to initialize SSLTrustManager"
        const val ERROR_SECURITY_TRUST_MANAGER_NULL =
            "x509TrustManager is null. certs could not be loaded"
    }

    init {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trusted CA certificates.
            factory.init(null as KeyStore?)
            // The factory may return managers of other kinds, so the first X509TrustManager found
            // is kept.
            for (trustManager in factory.trustManagers) {
                if (trustManager is X509TrustManager) {
                    this.x509TrustManager = trustManager
                    break
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            DSMLog.e(TAG, ERROR_SECURITY_SSL_TRUST_MANAGER, e)
        } catch (e: KeyStoreException) {
            DSMLog.e(TAG, ERROR_SECURITY_SSL_TRUST_MANAGER, e)
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        x509TrustManager?.let { x509TrustManager ->
            x509TrustManager.checkClientTrusted(chain, authType)
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // With no delegate, every server chain is rejected.
        if (x509TrustManager == null) {
            throw CertificateException(ERROR_SECURITY_TRUST_MANAGER_NULL)
        }
        x509TrustManager?.let { x509TrustManager ->
            x509TrustManager.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        return x509TrustManager?.let { x509TrustManager ->
            x509TrustManager.acceptedIssuers
        }
    }
}
