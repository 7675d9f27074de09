/*
 * Holds one composable lambda that shows RemoveDocumentAlertDialog with the B-and-C removal title,
 * its message and the confirm label. All three are passed as UiText.StringResource, so the strings
 * are looked up inside the dialog. Both callbacks are empty, so confirming or dismissing does
 * nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * The suppression covers the object, whose backtick-quoted name does not follow Kotlin naming
 * style.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$RemoveDocumentAlertDialogKt` {
    // Dialog rendered with the B and C removal texts and no-op callbacks
    internal val `lambda$526659764`: @Composable (() -> Unit) = {
        val title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_b_and_c_dialog_title)
        val description = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_b_and_c_dialog_message)
        val confirmButtonLabel = UiText.StringResource(R.string.onboarding_i9_attachments_remove_documents_dialog_confirm_button)
        RemoveDocumentAlertDialog(
            title,
            description,
            confirmButtonLabel,
            {},
            {},
        )
    }
}
