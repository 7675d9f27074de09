/*
 * Uploads a captured photo into the last selected upload field, then marks its temporary URI for
 * later deletion.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri

internal suspend fun FormFieldViewModel<*>.handlePhotoCaptured(fileUri: Uri?) {
    // A null URI skips both the upload and the deletion registration.
    val uri = fileUri ?: return
    uploadFile(lastUserUploadFieldSelected.fieldId, uri)
    registerTempUriForLaterDeletionUseCase(uri)
}
