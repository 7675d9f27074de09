/*
 * Uploads a picked document to the last selected upload field; a null Uri is ignored.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri

internal suspend fun FormFieldViewModel<*>.handleDocumentFilePicked(fileUri: Uri?) {
    if (fileUri != null) {
        val fieldId = lastUserUploadFieldSelected.fieldId
        uploadFile(fieldId, fileUri)
    }
}
