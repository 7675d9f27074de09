/*
 * Collects the identifiers UI tests use to find each element of the feedback screen, matched by
 * displayed string resource, content description or a fixed tag.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.inappreview.R
import com.brivivio.zalratra.corepresentation.R as CoreR

object InAppReviewTestIds {
    object FeedbackScreen {
        val title: NativeTestId = NativeTestId.Text(R.string.in_app_review_submit_feedback_title)
        /**
         * The close icon and several texts use the core module's resources (CoreR), so edits there
         * change what these ids match.
         */
        val close: NativeTestId = NativeTestId.ContentDescription(CoreR.string.image_description_close)
        val headline: NativeTestId = NativeTestId.Text(R.string.in_app_review_submit_feedback_header)
        val inputLabel: NativeTestId = NativeTestId.Text(R.string.in_app_review_submit_feedback_input_label)
        /**
         * Only the input uses a literal tag rather than a resource, so renaming this string
         * changes what tests look up.
         */
        val input: NativeTestId.Tag = NativeTestId.Tag("in_app_review.feedback.input")
        val placeholder: NativeTestId = NativeTestId.Text(CoreR.string.login_help_feedback_view_please_let_us_know)
        val messageRequired: NativeTestId = NativeTestId.Text(CoreR.string.feedback_screen_note_required_error)
        val submit: NativeTestId = NativeTestId.Text(CoreR.string.submit)
        val success: NativeTestId = NativeTestId.Text(CoreR.string.login_help_feedback_view_success)
    }
}
