/*
 * Lists the menu entries offered for a single comment, each carrying its button text, success and
 * failure messages, and button color.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Entries that omit buttonColor get the dark text color; Delete passes the error red instead.
 */
enum class CommentMenuItem(
    override val buttonText: Int,
    override val successMessage: Int,
    override val failureMessage: Int,
    val buttonColor: Color = legacyTextDark,
) : MenuItem {
    Delete(
        buttonText = R.string.rnr_recognition_comment_dropdown_delete,
        successMessage = R.string.rnr_recognition_snackbar_comment_deleted,
        failureMessage = R.string.rnr_recognition_snackbar_delete_comment_error,
        buttonColor = legacyErrorRed,
    ),
}
