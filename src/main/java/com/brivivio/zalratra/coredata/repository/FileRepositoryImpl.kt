/*
 * Downloads files with an optional cache of local paths keyed by URL, and uploads byte arrays with
 * an authorized PUT request. downloadFile first asks getFileFromCache, which reads the stored path
 * through the getFile extension. Only on a miss does it download, and then it records the new
 * file's path when caching is on. A cached path whose file has vanished is cleared, so the next
 * call downloads again.
 */
package com.brivivio.zalratra.coredata.repository

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.model.FileDownloadStorageKeyFor
import com.brivivio.zalratra.coredata.model.FileDownloadStorageKeys
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredata.utils.downloadAndReturnFile
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.typeOf

internal class FileRepositoryImpl(
    private val context: Context,
    private val retrofit: Retrofit,
    private val fileDownloadStorage: Storage<FileDownloadStorageKeys>
) : FileRepository {

    @Suppress("LongParameterList")
    override suspend fun downloadFile(
        url: String,
        fileExtension: String,
        headers: Map<String, String>,
        fileDownloadSource: FileDownloadSource,
        useCache: Boolean
    ): Result<File> {
        // When useCache is false the cache is neither read nor written, so every call downloads.
        val cachedFile = if (useCache) getFileFromCache(url) else null
        return if (cachedFile == null) {
            downloadAndReturnFile(url, fileExtension, headers, fileDownloadSource, retrofit, context)
                .onSuccess { file ->
                    if (useCache) {
                        // Runs only for a successful result; a failed Result is returned unchanged
                        // and nothing is cached.
                        fileDownloadStorage.store(FileDownloadStorageKeyFor.DownloadedFilePath(url), file.path)
                    }
                }
        } else {
            Result.success(cachedFile)
        }
    }

    override suspend fun uploadFile(uploadUrl: String, fileType: String, file: ByteArray): Boolean {
        val requestBody = file.toRequestBody()

        // The Write retry policy is attached as a request tag, and fileType becomes the
        // Content-Type header.
        val request = Request.Builder()
            .url(uploadUrl)
            .authorization(Auth.SentinetGateway)
            .tag(RetryPolicy::class.java, RetryPolicy.Write)
            .method("PUT", requestBody)
            .header("Content-Type", fileType)
            .build()

        return try {
            // execute() blocks, so it runs on the IO dispatcher rather than the caller's thread.
            withContext(Dispatchers.IO) {
                val response = retrofit.callFactory()
                    .newCall(request)
                    .execute()
                // use closes the response even though only the status is read; isSuccessful means
                // a 2xx code.
                response.use { it.isSuccessful }
            }
        } catch (e: CancellationException) {
            Logger.debug("[FileRepositoryImpl]::[uploadFile]::[upload canceled]", LogCategory.General)
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // false result.
            throw e
        } catch (e: Exception) {
            Logger.error(
                "[FileRepositoryImpl]::[uploadFile]::[upload withException: ${e.message ?: e.localizedMessage}]",
                LogCategory.General
            )
            // Any other failure, such as a network error, is logged and reported as false.
            false
        }
    }

    private suspend fun getFileFromCache(url: String): File? {
        return fileDownloadStorage.getFile(url)?.let { file ->
            if (file.exists()) {
                file
            } else {
                // The cached path points to a file that no longer exists, so clear it
                fileDownloadStorage.store<String?>(FileDownloadStorageKeyFor.DownloadedFilePath(url), null)
                null
            }
        }
    }
}

/**
 * Reads the raw stored text for the URL's key and skips blank values. It decodes the text as a
 * nullable String, using kotlinx JSON when that type qualifies and Moshi otherwise. For example,
 * the stored text "\"/data/a.pdf\"" decodes to /data/a.pdf. A decoding failure is passed to
 * getOrNullWithLog.
 */
internal suspend fun Storage<FileDownloadStorageKeys>.getFile(url: String): File? {
    val key = FileDownloadStorageKeyFor.DownloadedFilePath(url)
    // The stored value is a serialized path; blank values count as missing.
    val path: String? = storageHub.value(key.scope, key.name, key.storageType)
        ?.takeIf { it.isNotBlank() }
        ?.let { stored ->
            withContext(defaultDispatcher) {
                runCatching {
                    if (isKotlinXSerializableRecursive(typeOf<String?>())) {
                        KotlinxSerializerFactory.json.decodeFromString(String.serializer().nullable, stored)
                    } else {
                        // The anonymous TypeToken subclass exposes String as its generic type
                        // argument, which Moshi needs to build the adapter.
                        val type = (object : TypeToken<String>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments
                            .first()
                        moshiAdapter<String?>(type).fromJson(stored)
                    }
                }.getOrNullWithLog()
            }
        }
    // The result is null when the key is missing, blank, fails to decode or decodes to null.
    return path?.let { File(it) }
}
