/*
 * Maps a punch result to the snackbar text and style the UI shows; both functions return null for
 * a rejected punch, and the UI shows no snackbar for it.
 */
package com.brivivio.zalratra.punchv2.presentation.model

import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.getStringResource

fun PunchResult.toSnackBarMessage(): UiText? = when (this) {
    is PunchResult.Success ->
        if (policyViolationMessages.isNotEmpty()) {
            UiText.DynamicString(policyViolationMessages.joinToString(separator = "\n"))
        } else {
            UiText.StringResource(
                R.string.punch_complete,
                UiText.StringResource(type.getStringResource()),
                localizedTime
            )
        }
    is PunchResult.Processing ->
        UiText.StringResource(R.string.punch_punch_view_punch_submitted_snackbar)

    is PunchResult.Scheduled ->
        UiText.StringResource(R.string.punch_punch_view_punch_pending_snackbar)

    is PunchResult.Rejected -> null
}

fun PunchResult.getSnackBarType(): PctySnackbarType? = when (this) {
    is PunchResult.Success -> {
        // Must match the check in toSnackBarMessage, so violation text gets the Info style rather
        // than Success.
        if (policyViolationMessages.isNotEmpty()) {
            PctySnackbarType.Info
        } else {
            PctySnackbarType.Success
        }
    }

    is PunchResult.Processing,
    is PunchResult.Scheduled -> PctySnackbarType.Success
    is PunchResult.Rejected -> null
}
