package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.net.Uri
import com.brivivio.zalratra.base.FileSize
import com.brivivio.zalratra.base.environment.getAvailableExternalStorageSpace
import com.brivivio.zalratra.base.extensions.asTempFile
import com.brivivio.zalratra.base.extensions.getFileSizeOrZero
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import java.io.File
import java.io.IOException

@Suppress("NestedBlockDepth")
internal fun RecognitionRepositoryImpl.asTempFile(uri: Uri): Result<File> {
    val fileSize = uri.getFileSizeOrZero(context)
    log(fileSize)
    // A zero size is treated as an attachment without a size.
    return fileSize.takeUnless { it == with(FileSize) { 0.bytes } }?.let { size ->
        when {
            // The check is strict, so a file of exactly 5 gigabytes still goes on to be copied.
            size > with(FileSize) { 5.gigabytes } ->
                Result.failure<File>(RecognitionRepository.InvalidFileSizeException())
            else -> {
                val result = runCatching {
                    uri.asTempFile(context, "tmp")
                }
                // An IOException while free external storage is at most the file size becomes
                // InsufficientDiskSpaceException. Any other failure becomes a generic IOException,
                // and the original cause is not kept. A successful result holding the temp file is
                // returned unchanged.
                result.exceptionOrNull()?.let { error ->
                    Result.failure<File>(
                        if (error is IOException && getAvailableExternalStorageSpace() <= size) {
                            RecognitionRepository.InsufficientDiskSpaceException()
                        } else {
                            IOException("Impossible to create a temporary file!")
                        },
                    )
                } ?: result
            }
        }
    } ?: Result.failure(NullPointerException("The attachment has no size!"))
}
