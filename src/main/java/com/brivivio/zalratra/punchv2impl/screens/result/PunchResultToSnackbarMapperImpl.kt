/*
 * Turns a punch result into snackbar content through two methods that branch on the same four
 * result kinds, one giving the text and one giving the style. Callers need both methods with the
 * same result to get a matching pair. Rejected gives null from each, so neither a message nor a
 * type is produced for it.
 */
package com.brivivio.zalratra.punchv2impl.screens.result

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.punchv2impl.screens.stringResource

internal class PunchResultToSnackbarMapperImpl : PunchResultToSnackbarMapper {

    override fun mapPunchResultToSnackbarMessage(punchResult: PunchResult): UiText? {
        return when (punchResult) {
            is PunchResult.Success -> {
                // A success that carries policy violations shows those messages instead of the
                // completion text, one per line; for example, two messages become a two-line
                // string.
                if (punchResult.policyViolationMessages.isNotEmpty()) {
                    UiText.DynamicString(punchResult.policyViolationMessages.joinToString("\n"))
                } else {
                    // The completion text gets two format arguments: the punch type's own string
                    // resource and the localized time.
                    UiText.StringResource(
                        R.string.punch_complete,
                        UiText.StringResource(punchResult.type.stringResource),
                        punchResult.localizedTime,
                    )
                }
            }

            is PunchResult.Processing -> UiText.StringResource(R.string.punch_punch_view_punch_submitted_snackbar)
            is PunchResult.Scheduled -> UiText.StringResource(R.string.punch_punch_view_punch_pending_snackbar)
            is PunchResult.Rejected -> null
        }
    }

    override fun mapPunchResultToSnackbarType(punchResult: PunchResult): PctyLegacySnackbarType? {
        return when (punchResult) {
            is PunchResult.Success -> {
                // Violations lower the success to Info, which matches the violation text that
                // mapPunchResultToSnackbarMessage picks for the same result.
                if (punchResult.policyViolationMessages.isNotEmpty()) {
                    PctyLegacySnackbarType.Info
                } else {
                    PctyLegacySnackbarType.Success
                }
            }

            is PunchResult.Processing,
            is PunchResult.Scheduled -> PctyLegacySnackbarType.Success

            is PunchResult.Rejected -> null
        }
    }
}
