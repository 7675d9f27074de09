/*
 * Offers one attachment-removal entry whose button text and snackbar messages are read from
 * DetailMenuItem.RemoveAttachment, so both menus show the same strings.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

enum class AttachmentMenuItem(
    override val buttonText: Int,
    override val successMessage: Int,
    override val failureMessage: Int,
) : MenuItem {
    RemoveAttachment(
        buttonText = DetailMenuItem.RemoveAttachment.buttonText,
        successMessage = DetailMenuItem.RemoveAttachment.successMessage,
        failureMessage = DetailMenuItem.RemoveAttachment.failureMessage,
    ),
}
