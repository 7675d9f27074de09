/*
 * Downloads a URL into a new temp file in the app cache and returns it as a Result. The download
 * source picks an auth mode, which is attached with any extra headers to a GET request. The call
 * goes through the Retrofit call factory, wrapped for Firebase performance tracing, on the IO
 * dispatcher. A non-success status gives a FileDownloadFailedException failure, other exceptions
 * are logged and returned as failures, and cancellation is rethrown.
 */
package com.brivivio.zalratra.coredata.utils

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.authorization
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import retrofit2.Retrofit
import timber.log.Timber

suspend fun downloadAndReturnFile(
    url: String,
    fileExtension: String,
    headers: Map<String, String>? = null,
    fileDownloadSource: FileDownloadSource,
    retrofit: Retrofit,
    context: Context,
): Result<File> {
    try {
        // The when has no else branch, so it must cover every FileDownloadSource, and a new source
        // needs its own auth mode here.
        val auth = when (fileDownloadSource) {
            FileDownloadSource.NoAuthorization -> Auth.None
            FileDownloadSource.Portals -> Auth.MobileServices
            FileDownloadSource.Chat -> Auth.Chat
        }
        val builder = Request.Builder().url(url).authorization(auth).get()
        headers?.let { builder.headers(it.toHeaders()) }
        val okHttpRequest = builder.build()

        return withContext(Dispatchers.IO) {
            // execute blocks the thread until the response arrives, which is why the call runs
            // inside Dispatchers.IO.
            val response = FirebasePerfOkHttpClient.execute(retrofit.callFactory().newCall(okHttpRequest))
            // use closes the response on both the success and the failure path, so the connection
            // is released either way.
            response.use {
                val responseBody = response.body
                if (response.isSuccessful) {

                    // createTempFile adds a unique part between prefix and suffix, so the
                    // extension "pdf" gives something like downloaded-file123.pdf in the cache
                    // directory.
                    val tempFile = File.createTempFile( "downloaded-file", ".$fileExtension",
                        context.cacheDir)
                    responseBody!!.byteStream().use { inputStream ->
                        tempFile.outputStream().use { fileOut ->
                            inputStream.copyTo(fileOut)
                        }
                    }
                    Timber.d("File Download Successful with name: ${tempFile.absolutePath}")

                    Result.success(tempFile)
                } else {
                    Result.failure(FileDownloadFailedException("Failed to get file data"))
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is caught first so it logs at debug level, and it is rethrown rather than
        // returned as a failure.
        Timber.d( "[FileDownloader]::[downloadAndReturnFile]::[job canceled]")
        throw e
    } catch (e: Exception) {
        Logger.error(
            message = "[FileDownloader]::[downloadAndReturnFile]::[$e]",
            category = LogCategory.General,
        )
        return Result.failure(e)
    }
}
