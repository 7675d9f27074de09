/*
 * Backs the log detail screen. The log is looked up by UUID once, at construction, and kept in an
 * immutable UiState. shareLog exports that log as text: it writes the log into a file and passes
 * the file's Uri to shareFileUri with a localized dialog title.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import android.content.Context
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.model.DebugLog
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.shareFileUri
import com.brivivio.zalratra.corepresentation.writeIntoFile
import java.util.UUID

/** ViewModel for [LogDetailScreen]. */
class LogDetailViewModel(
    uuid: UUID,
    logRepository: LogRepository
) : ViewModelWithParameters<UUID>(), GlobalViewModel {
    /**
     * Read only once, so later changes in the repository do not reach this state. If getLog finds
     * nothing, debugLog stays null.
     */
    val uiState = UiState(
        debugLog = logRepository.getLog(uuid)
    )

    fun shareLog(context: Context) {
        // With no log there is nothing to export, so the method returns early.
        val data = uiState.debugLog?.formatForExport() ?: return
        // If writeIntoFile gives null, no share dialog opens and no error is reported.
        context.writeIntoFile(data)?.let { fileUri ->
            context.shareFileUri(
                uri = fileUri,
                mimeType = "text/plain",
                shareDialogTitle = context.getString(R.string.debug_log_detail_share_title)
            )
        }
    }

    data class UiState(
        val debugLog: DebugLog?
    )
}
