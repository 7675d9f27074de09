/*
 * Lists the recognition detail menu entries, each with button text, success and failure snackbar
 * messages, a button color that defaults to dark text, and an order rank.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * order runs from 1 to 4: CopyLink 1, Report and Unreport 2, RemoveAttachment 3, DeleteRecognition
 * 4. Because Report and Unreport share a rank, a sort on order alone leaves their relative place
 * open.
 */
enum class DetailMenuItem(
    override val buttonText: Int,
    override val successMessage: Int,
    override val failureMessage: Int,
    val buttonColor: Color = legacyTextDark,
    val order: Int,
) : MenuItem {
    /**
     * Report and Unreport both fall back to the common error string on failure.
     */
    Report(
        buttonText = R.string.rnr_recognition_detail_dropdown_report,
        successMessage = R.string.rnr_recognition_snackbar_report_sent,
        failureMessage = R.string.rnr_common_error,
        order = 2,
    ),
    Unreport(
        buttonText = R.string.rnr_recognition_detail_dropdown_unreport,
        successMessage = R.string.rnr_recognition_snackbar_unreported,
        failureMessage = R.string.rnr_common_error,
        order = 2,
    ),
    /**
     * The only entry colored error red.
     */
    DeleteRecognition(
        buttonText = R.string.rnr_recognition_detail_dropdown_delete_recognition,
        successMessage = R.string.rnr_recognition_snackbar_recognition_deleted,
        failureMessage = R.string.rnr_recognition_snackbar_delete_report_error,
        buttonColor = legacyErrorRed,
        order = 4,
    ),
    CopyLink(
        buttonText = R.string.rnr_recognition_detail_dropdown_copy_link,
        successMessage = R.string.rnr_recognition_snackbar_link_copied,
        failureMessage = R.string.rnr_recognition_snackbar_link_copy_error,
        order = 1,
    ),
    /**
     * AttachmentMenuItem.RemoveAttachment copies its three strings from here, so changing them
     * changes both menus.
     */
    RemoveAttachment(
        buttonText = R.string.rnr_recognition_detail_dropdown_remove_attachment,
        successMessage = R.string.rnr_recognition_detail_remove_attachment_success_message,
        failureMessage = R.string.rnr_recognition_detail_remove_attachment_failure_message,
        order = 3,
    ),
}
