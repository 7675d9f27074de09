package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fetches, in parallel, every profile photo whose metadata marks it as uploaded but has no
 * file source yet, and waits until all of them are done.
 */
internal suspend fun CoroutineScope.loadFileSignedUrlsWhereNecessary(
    model: FormFieldViewModel<*>,
    formFields: List<FormField>
) {
    val deferredProfilePhotos: MutableList<Deferred<*>> = mutableListOf()

    formFields.forEach { field ->
        if (field is FormField.ProfilePhoto) {
            // Metadata is read once per field here, so later updates are not seen.
            when (val info = model.formFieldMetadata.value[field.id]) {
                is UserUploadFormFieldUiState.Uploaded -> {
                    // Photos that already have a file source are skipped and not fetched again.
                    if (info.fileSource == null) {
                        deferredProfilePhotos.add(
                            async { model.fetchProfilePhoto(field.id) }
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    // Returns only after every fetch finishes; if any fails, awaitAll throws. With no matching
    // photos, it returns at once.
    deferredProfilePhotos.awaitAll()
}
