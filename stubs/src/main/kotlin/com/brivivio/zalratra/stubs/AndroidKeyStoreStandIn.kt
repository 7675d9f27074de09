// Stand-in for the device's AndroidKeyStore, which Robolectric lacks (a device service): a plain in-memory
// provider that the start installs before the app is created, and the tests before they start the app.
package com.brivivio.zalratra.stubs

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no AndroidKeyStore, which the encrypted preferences of the secure storage need;
 * this installs a software one that keeps its keys in memory for the process.
 */
object AndroidKeyStoreStandIn {
    /**
     * Keys live only in this in-memory store and are lost when the process ends, unlike
     * AndroidKeyStore, which keeps them across restarts.
     */
    private val keys: KeyStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }

    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(
                object : Provider("AndroidKeyStore", "1.0", "in-memory key store") {
                    init {
                        put("KeyStore.AndroidKeyStore", Store::class.java.name)
                        put("KeyGenerator.AES", AesGenerator::class.java.name)
                    }
                },
            )
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys.getKey(alias, null)
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            keys.setKeyEntry(alias, key, PASSWORD, chain)
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) = keys.deleteEntry(alias)
        override fun engineAliases(): Enumeration<String> = keys.aliases()
        override fun engineContainsAlias(alias: String): Boolean = keys.containsAlias(alias)
        override fun engineSize(): Int = keys.size()
        override fun engineIsKeyEntry(alias: String): Boolean = keys.isKeyEntry(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private val generator = KeyGenerator.getInstance("AES").apply { init(256) }
        private var alias: String? = null

        override fun engineInit(random: SecureRandom?) = Unit

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only the alias is read from the spec; its key size and other settings are ignored
            // and each key is 256-bit AES, unlike AndroidKeyStore, which follows the spec.
            alias = params?.javaClass?.getMethod("getKeystoreAlias")?.invoke(params) as String?
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit

        override fun engineGenerateKey(): SecretKey =
            generator.generateKey().also { key -> alias?.let { keys.setKeyEntry(it, key, PASSWORD, null) } }
    }

    private val PASSWORD = CharArray(0)
}
