/*
 * Holds one composable lambda that renders ProfilePhotoFormField. It uses a ProfilePhoto field
 * with empty strings, a null second argument and the ImageFileID property code, together with an
 * empty upload state and no-op callbacks.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

object `ComposableSingletons$ProfilePhotoFormFieldKt` {
    internal val `lambda$-849762439`: @Composable () -> Unit = {
        ProfilePhotoFormField(
            FormField.ProfilePhoto(
                "",
                null,
                true,
                "",
                FormField.PropertyCode.ImageFileID,
                ""
            ),
            UserUploadFormFieldUiState.Empty(),
            true,
            {},
            {}
        )
    }
}
