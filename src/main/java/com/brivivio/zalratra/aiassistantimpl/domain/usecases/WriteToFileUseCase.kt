/*
 * Writes a string into the document behind a content Uri on the IO dispatcher and returns the
 * outcome as a Result instead of throwing. File-not-found and other IO errors become failures.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteToFileUseCase internal constructor(private val context: Context) {
    suspend operator fun invoke(uri: Uri, text: String): Result<Unit> {
        return try {
            withContext(Dispatchers.IO) {
                // If the resolver returns no descriptor, nothing is written, yet the call still
                // returns success.
                context.contentResolver.openFileDescriptor(uri, "w")?.use {
                    FileOutputStream(it.fileDescriptor).use {
                        it.write(text.toByteArray())
                    }
                }
            }
            Result.success(Unit)
        } catch (fileNotFound: FileNotFoundException) {
            Result.failure(fileNotFound)
        } catch (writeError: IOException) {
            Result.failure(writeError)
        }
    }
}
