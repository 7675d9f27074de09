/*
 * Supplies an AES key that stays the same across calls. It reads a Base64 string from storage and
 * rebuilds the key from its bytes. When nothing is stored, it generates a new key and saves its
 * Base64 form before returning it.
 */
package com.brivivio.zalratra.airbaseimpl.data

import android.util.Base64
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaStorageKeys
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaStorageKeysFor
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.storage.Storage
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Provides access to the obdavia secret key.
 * Fetches stored key from the storage. If doesn't exist, it generates a new key and
 * stores to the storage.
 */
internal class ObdaviaSecretKeyProvider(
    private val storage: Storage<ObdaviaStorageKeys>,
) {

    /**
     * Errors from reading, decoding, generating or storing come back as a failed Result rather
     * than being thrown.
     */
    suspend fun provide(): Result<SecretKey> {
        return runCatching {
            getStoredSecretKey() ?: generateSecretKey()
        }
    }

    private suspend fun getStoredSecretKey(): SecretKey? {
        return storage.value<String>(key = ObdaviaStorageKeysFor.EncryptionKey)
            ?.let {
                val bytes = Base64.decode(it, Base64.NO_WRAP)
                // The decoded length is not checked, so the key's size is whatever was stored.
                SecretKeySpec(bytes, 0, bytes.size, ALGORITHM)
            }
    }

    private suspend fun generateSecretKey(): SecretKey {
        val keyGen = KeyGenerator.getInstance(ALGORITHM)
        keyGen.init(
            KEY_SIZE_BITS
        )
        // The key is stored before it is returned, so later calls read it back. If storing throws,
        // the caller gets a failure and this key is dropped.
        return keyGen.generateKey().also {
            storeEncryptionKey(it)
            Logger.info(
                "ObdaviaSecretKeyProvider#generateSecretKey: " +
                        "New encryption key created and stored",
                LogCategory.Obdavia
            )
        }
    }

    private suspend fun storeEncryptionKey(secretKey: SecretKey) {
        return storage.store(
            ObdaviaStorageKeysFor.EncryptionKey,
            Base64.encodeToString(
                secretKey.encoded,
                Base64.NO_WRAP
            ),
        )
    }

    private companion object {
        const val ALGORITHM = "AES"
        /**
         * 256 bits is 32 key bytes, which is stored as a 44-character NO_WRAP Base64 string.
         */
        const val KEY_SIZE_BITS = 256
    }
}
