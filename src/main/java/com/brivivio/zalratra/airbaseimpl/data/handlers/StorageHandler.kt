/*
 * Keeps string values encrypted on disk, one file per storage key, and serves get, set, remove and
 * clear requests on the IO dispatcher. The AES key is fetched once, asynchronously, when the
 * handler is built. Get and set join that job before using the key, while remove and clear work on
 * files alone and never wait for it. Each file name is a hash of the storage key. Each file holds
 * a format version, a fresh random IV and the GCM ciphertext with its tag. Failures come back as
 * ObdaviaException with InternalError, and success values are strings.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import android.util.Base64
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaSecretKeyProvider
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.StorageGetRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.StorageRemoveRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.StorageSetRequestDto
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaSecureStorageFileProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StorageHandler(
    private val secretKeyProvider: ObdaviaSecretKeyProvider,
    private val fileProvider: ObdaviaSecureStorageFileProvider,
) {

    /**
     * Written only by the init job, and read only after that job has been joined in
     * getValidSecretKey.
     */
    private var secretKeyState: SecretKeyState = SecretKeyState.Initialising

    private val scope = MainScope()
    private var initKeyJob: Job?

    init {
        // Runs on MainScope's main dispatcher, so construction does not block. The Job is kept so
        // that requests can wait for the key.
        initKeyJob = scope.launch {
            secretKeyProvider.provide().onSuccess { secretKey ->
                secretKeyState = SecretKeyState.Ready(secretKey)
            }.onFailure { exception ->
                secretKeyState = SecretKeyState.Error(exception)
            }
        }
    }

    suspend fun get(requestDto: StorageGetRequestDto): Result<String> {
        Logger.info("StorageHandler#get: Get item for storageKey:" + requestDto.key, LogCategory.Obdavia)

        val storageKey = requestDto.key

        // Suspends until the key job ends. A failure is rewrapped, keeping only the inner
        // exception's message.
        val result = getValidSecretKey()
        result.exceptionOrNull()?.let { exception ->
            return Result.failure(ObdaviaException(ErrorType.InternalError, exception.message))
        }
        val secretKey = result.getOrThrow()

        return withContext(Dispatchers.IO) {
            try {
                val file = fileProvider.getFile(filenameFromStorageKey(storageKey))

                // A missing file is not an error: the caller gets "{}", so an absent item and a
                // stored "{}" look the same.
                if (!file.exists()) {
                    Logger.info("StorageHandler#get: File doesn't exist for storageKey: $storageKey", LogCategory.Obdavia)

                    return@withContext Result.success("{}")
                }

                val iv = ByteArray(GCM_IV_BYTE_LENGTH)
                // The ciphertext length is the file size minus the 4-byte version and the 12-byte
                // IV. For example, a 42-byte file leaves 26 bytes: a 10-byte value plus the
                // 16-byte tag. A file shorter than 16 bytes gives a negative size, which throws
                // and ends in the catch below.
                val readEncryptedData = ByteArray(file.length().toInt() - (Int.SIZE_BYTES + GCM_IV_BYTE_LENGTH))
                // The lambda yields true only when the version differs. The read failures return
                // from withContext directly, and use still closes the stream on the way out.
                val isUnsupportedVersion = FileInputStream(file).use { fileInputStream ->
                    val dataInputStream = DataInputStream(fileInputStream)

                    // Reads four big-endian bytes, matching writeInt in set.
                    val version = dataInputStream.readInt()
                    if (version != VERSION) {
                        return@use true
                    }

                    // One read call may return fewer bytes than asked. Any short read is reported
                    // as a failure, not retried.
                    if (dataInputStream.read(iv) != GCM_IV_BYTE_LENGTH) {
                        Logger.warning("StorageHandler#get: Unable to read IV from the secure storage", LogCategory.Obdavia)
                        return@withContext Result.failure(ObdaviaException(ErrorType.InternalError, "Unable to read IV from the secure storage"))
                    }

                    if (dataInputStream.read(readEncryptedData) != readEncryptedData.size) {
                        Logger.warning("StorageHandler#get: Unable to read stored data from the secure storage", LogCategory.Obdavia)
                        return@withContext Result.failure(ObdaviaException(ErrorType.InternalError, "Unable to read stored data from the secure storage"))
                    }
                    false
                }

                // Files written in another format version are discarded
                if (isUnsupportedVersion) {
                    Logger.info("StorageHandler#get: Deleting file", LogCategory.Obdavia)
                    file.delete()
                    return@withContext Result.success("{}")
                }

                // Uses the same transformation and tag length as set, with the IV taken from the
                // file.
                val cipher = Cipher.getInstance(CIPHER_STRING)
                val parameterSpec = GCMParameterSpec(GCM_TAG_BYTE_LENGTH, iv)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec)

                // doFinal checks the GCM tag, so a wrong key or an altered file throws here and is
                // reported through the catch.
                val decryptedData = cipher.doFinal(readEncryptedData)
                Logger.info("StorageHandler#get: Get item succeeded for storageKey: $storageKey, data length: ${decryptedData.size}", LogCategory.Obdavia)
                Result.success(String(decryptedData, StandardCharsets.UTF_8))
            } catch (exception: Exception) {
                Logger.warning("StorageHandler#get: Failed to get item with storageKey: $storageKey. ${exception.message}", LogCategory.Obdavia)
                Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to get item with storageKey: $storageKey. ${exception.message}"))
            }
        }
    }

    /**
     * Starts as Initialising and moves once to Ready or Error when the provider's Result arrives.
     */
    private sealed interface SecretKeyState {
        data class Error(val throwable: Throwable) : SecretKeyState
        data object Initialising : SecretKeyState
        data class Ready(val secretKey: SecretKey) : SecretKeyState
    }

    private suspend fun getValidSecretKey(): Result<SecretKey> {
        // Ensure async secret key initialised on init is complete prior this request
        initKeyJob?.join()

        // After the join, Initialising is left only if the job ended without either callback
        // setting a state.
        val secretKey = when (val result = secretKeyState) {
            is SecretKeyState.Error -> {
                Logger.warning("StorageHandler#getValidSecretKey: Failed to provide secret key.. ${result.throwable}", LogCategory.Obdavia)
                return Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to provide secret key."))
            }
            SecretKeyState.Initialising -> {
                Logger.warning("StorageHandler#getValidSecretKey: Secret key is not ready.", LogCategory.Obdavia)
                return Result.failure(ObdaviaException(ErrorType.InternalError, "Secret key is not ready."))
            }
            is SecretKeyState.Ready -> {
                result.secretKey
            }
        }

        return Result.success(secretKey)
    }

    suspend fun set(requestDto: StorageSetRequestDto): Result<String> {
        Logger.info("StorageHandler#set: Set item for storageKey:" + requestDto.key + ", data length: " + requestDto.value.length, LogCategory.Obdavia)

        val dataString = requestDto.value
        val storageKey = requestDto.key

        val result = getValidSecretKey()
        result.exceptionOrNull()?.let { exception ->
            return Result.failure(ObdaviaException(ErrorType.InternalError, exception.message))
        }
        val secretKey = result.getOrThrow()

        return withContext(Dispatchers.IO) {
            try {
                val data = dataString.toByteArray(StandardCharsets.UTF_8)
                // GCM must not see the same IV twice under one key, so each write draws a fresh
                // 12-byte IV and stores it in the file for get.
                val random = SecureRandom()
                val iv = ByteArray(GCM_IV_BYTE_LENGTH).also { random.nextBytes(it) }

                val cipher = Cipher.getInstance(CIPHER_STRING)
                val parameterSpec = GCMParameterSpec(GCM_TAG_BYTE_LENGTH, iv)
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec)
                // The output is the ciphertext followed by the 16-byte tag, so it is 16 bytes
                // longer than the UTF-8 input.
                val encryptedData = cipher.doFinal(data)

                val file = fileProvider.getFile(filenameFromStorageKey(storageKey))
                // FileOutputStream truncates an existing file, so set fully replaces the earlier
                // value. The version, IV and data order written here is the layout get reads back.
                FileOutputStream(file).use {
                    DataOutputStream(it).apply {
                        writeInt(VERSION)
                        write(iv)
                        write(encryptedData)
                    }
                }

                Logger.info("StorageHandler#set: Success for storageKey: $storageKey", LogCategory.Obdavia)
                Result.success("{}")
            } catch (exception: Exception) {
                Logger.warning("StorageHandler#set: Failed to store data for storageKey: $storageKey. ${exception.message}", LogCategory.Obdavia)
                Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to store data for storageKey: $storageKey. ${exception.message}"))
            }
        }
    }

    suspend fun remove(requestDto: StorageRemoveRequestDto): Result<String> {
        Logger.info("StorageHandler#remove: Remove item for storageKey:" + requestDto.key, LogCategory.Obdavia)
        val storageKey = requestDto.key

        return withContext(Dispatchers.IO) {
            try {
                val filename = filenameFromStorageKey(requestDto.key)

                // The Boolean from delete is ignored, so removing a key that has no file still
                // succeeds.
                fileProvider.getFile(filename).delete()

                Logger.info("StorageHandler#remove: Remove item success for storageKey: $storageKey", LogCategory.Obdavia)
                Result.success("{}")
            } catch (exception: NoSuchAlgorithmException) {
                Logger.warning("StorageHandler#removeItem: Failed to remove file for storageKey: $storageKey. ${exception.message}", LogCategory.Obdavia)
                Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to remove file for storageKey: $storageKey. ${exception.message}"))
            }
        }
    }

    suspend fun clear(): Result<String> {
        Logger.info("StorageHandler#clear: Clearing started", LogCategory.Obdavia)

        // Uses no key, so it neither joins the key job nor fails when the key is unavailable.
        return withContext(Dispatchers.IO) {
            fileProvider.clearFiles()
            Logger.info("StorageHandler#clear: Clearing finished", LogCategory.Obdavia)

            Result.success("{}")
        }
    }

    /**
     * The same storage key always maps to the same name. The 64 digest bytes become 88 Base64
     * characters, padding included. URL_SAFE puts - and _ in place of + and /, so the name never
     * contains a path separator.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun filenameFromStorageKey(storageKey: String): String {
        val secureHash = MessageDigest.getInstance("SHA-512").digest(storageKey.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(secureHash, Base64.NO_WRAP or Base64.URL_SAFE)
    }

    private companion object {
        @Deprecated(message = "This const should be private")
        const val CIPHER_STRING = "AES/GCM/NoPadding"

        /**
         * GCMParameterSpec takes this length in bits, so the tag is 16 bytes.
         */
        @Deprecated(message = "This const should be private")
        const val GCM_TAG_BYTE_LENGTH = 128

        @Deprecated(message = "This const should be private")
        const val GCM_IV_BYTE_LENGTH = 12

        /**
         * Written first in every file. Get deletes files carrying any other value and reports them
         * as empty.
         */
        @Deprecated(message = "This const should be private")
        const val VERSION = 1
    }
}
