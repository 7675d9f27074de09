/*
 * Encrypts and decrypts strings with AES in GCM mode using one data key, which is made on first
 * use, stored wrapped by a second key in a private preferences file, and then cached in memory.
 * Both public methods fetch that key through generateSecretKey, then share one Cipher under a
 * lock. Ciphertext and vector are Base64 without line wraps. Decryption errors are logged and give
 * null instead of throwing.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw.encryption

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * An encryption is done with AES Cipher from JCE using GCM mode.
 * A metadata KEY is generated once and stored, itself encrypted, in shared preferences. It is
 * used for encrypting the values. Every encrypted value is kept along with its initialization
 * vector as two separate strings divided by a separator.
 */
internal class SecurityHelperImpl(context: Context) : SecurityHelper {

    private val keygen: KeyGenerator by lazy {
        KeyGenerator.getInstance("AES").apply { init(TAG_LENGTH) }
    }

    private val fallbackMetadataPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "secure-storage-fallback.metadata",
            Context.MODE_PRIVATE,
        )
    }

    private val cipher: Cipher by lazy { Cipher.getInstance(TRANSFORMATION) }

    private var metadataKey: SecretKey? = null

    override fun encrypt(value: String): EncryptedData = encrypt(value, generateSecretKey())

    override fun decrypt(data: EncryptedData?): String? = decrypt(data, generateSecretKey())

    /**
     * No parameter spec is passed, so the provider picks a fresh random IV on each call, read back
     * after doFinal; the lock stops another thread from re-initializing the cipher between these
     * steps.
     */
    internal fun encrypt(value: String, key: SecretKey): EncryptedData =
        synchronized(cipher) {
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val result = encodeBase64(cipher.doFinal(value.toByteArray(Charsets.UTF_8)))
            val bytes = cipher.iv
            val iv = encodeBase64(bytes)
            EncryptedData(result, iv)
        }

    /**
     * The GCM spec is rebuilt from the stored IV with the 128-bit tag; a wrong key, changed text
     * or bad Base64 throws inside runCatching, is logged with the data, and yields null.
     */
    internal fun decrypt(data: EncryptedData?, key: SecretKey): String? =
        data?.let {
            runCatching {
                synchronized(cipher) {
                    val spec =
                        GCMParameterSpec(
                            TAG_LENGTH,
                            it.initializationVector.decodeBase64(),
                        )
                    cipher.init(Cipher.DECRYPT_MODE, key, spec)
                    String(cipher.doFinal(it.value.decodeBase64()), Charsets.UTF_8)
                }
            }.onFailure { error -> Logger.error("$error for data: $data", LogCategory.Storage) }
                .getOrNull()
        }

    /**
     * With no stored entry, a new random key is Base64-encoded, encrypted with the wrapping key,
     * and saved as value:iv under METADATA_KEY; each path then loads it through
     * getKeyFromSecureStorage.
     */
    private fun generateSecretKey(): SecretKey {
        metadataKey?.let { return it }

        val preferences = fallbackMetadataPreferences
        if (!preferences.contains(METADATA_KEY)) {
            with(preferences.edit()) {
                putString(
                    METADATA_KEY,
                    EncryptedData.serialize(
                        encrypt(
                            value = keygen.generateKey().encoded.let(::encodeBase64),
                            key = createSecretKeySpec(),
                        ),
                    ),
                ).apply()
                apply()
            }
        }
        return getKeyFromSecureStorage()
    }

    /**
     * If the entry is missing or fails to decrypt, the null bytes make SecretKeySpec throw; on
     * success the key is cached in metadataKey.
     */
    private fun getKeyFromSecureStorage() =
        SecretKeySpec(
            fallbackMetadataPreferences.getString(METADATA_KEY, null)
                ?.let(EncryptedData.Companion::deserialize)
                ?.let { decrypt(it, createSecretKeySpec()) }
                ?.decodeBase64(),
            "AES",
        ).also { metadataKey = it }

    private fun createSecretKeySpec(): SecretKeySpec =
        SecretKeySpec("".decode().decodeBase64(), "AES")

    private fun encodeBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}

private const val TRANSFORMATION = "AES/GCM/NoPadding"
internal const val METADATA_KEY = "METADATA"
private const val TAG_LENGTH = 128

/**
 * For example, keyFor("user", "token") gives "user/token".
 */
public fun keyFor(scope: String, key: String): String = "$scope/$key"

public fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)
