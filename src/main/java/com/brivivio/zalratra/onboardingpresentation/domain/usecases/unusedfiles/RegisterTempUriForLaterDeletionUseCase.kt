/*
 * Use case that passes a temporary file Uri to DeleteUnusedFilesHandler so that it is registered
 * for later deletion.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles

import android.net.Uri
import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler

class RegisterTempUriForLaterDeletionUseCase(
    private val deleteUnusedFilesHandler: DeleteUnusedFilesHandler
) {
    suspend operator fun invoke(fileUri: Uri) {
        deleteUnusedFilesHandler.registerTempFileUriForLaterDeletion(fileUri)
    }
}
