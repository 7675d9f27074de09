/*
 * Declares suspending calls that record files for possible later deletion: temporary file URIs,
 * and file GUIDs passed with the GUIDs linked to a task.
 */
package com.brivivio.zalratra.onboardingdata.repository

import android.net.Uri

interface DeleteUnusedFilesHandler {
    suspend fun registerTempFileUriForLaterDeletion(uri: Uri)
    suspend fun markFileGuidsForPotentialDeletion(
        fileGuids: List<String>,
        fileGuidsLinkedToTask: List<String>
    )
}
