/*
 * Clears Glide's disk cache through the app context held by the DSMCore singleton and runs the
 * work on the injected IO dispatcher. A normal return maps to OnSuccess(true), and any thrown
 * exception maps to OnError with code 915.
 */
package com.dalvoza.androidsdk.pdf.data.repository

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.ui.GlideApp
import com.dalvoza.androidsdk.pdf.ui.repository.PDFViewerRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PDFViewerRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher
) : PDFViewerRepository {

    override suspend fun clearDiskCache(): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        withContext(ioDispatcher) {
            runCatching {
                // Glide rejects clearDiskCache on the main thread, which is why this call runs
                // inside withContext(ioDispatcher).
                GlideApp.get(DSMCore.getInstance().context).clearDiskCache()
            }.onSuccess {
                result = Result.OnSuccess(true)
            }.onFailure { e ->
                result = Result.OnError(DSMPDFException("915", e.message))
            }
        }
        return result
    }
}
