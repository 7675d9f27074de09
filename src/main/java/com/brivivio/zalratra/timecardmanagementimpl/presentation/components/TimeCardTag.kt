/*
 * Maps each EmployeeTimeCardTag case to a styled PctyTag label, choosing both the text and the
 * colour type. Correction and Error carry a count that selects and fills a plural string.
 * RequiresApproval and PendingApproval share the PendingLight style but use different labels.
 * Empty draws nothing, so the caller's modifier is ignored in that case.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

@Composable
internal fun TimeCardTag(
    tag: EmployeeTimeCardTag,
    modifier: Modifier = Modifier,
) {
    // The branch is chosen by the runtime case of the tag. Empty yields Unit, so no tag is drawn
    // and layout space depends only on what the caller places around it.
    when (tag) {
        is EmployeeTimeCardTag.Approved ->
            PctyTag(
                title = stringResource(R.string.tcm_time_cards_tag_approved),
                type = PctyTagType.SuccessLight,
                modifier = modifier
            )

        is EmployeeTimeCardTag.Correction -> {
            // tag.count is passed twice: first to pick the plural form, then as the format
            // argument. For example, a count of 1 selects the singular form with 1 inserted, and a
            // count of 3 selects the other form with 3 inserted.
            PctyTag(
                title = pluralStringResource(
                    R.plurals.tcm_time_cards_status_correction,
                    tag.count,
                    tag.count
                ),
                type = PctyTagType.WarningLight,
                modifier = modifier
            )
        }

        is EmployeeTimeCardTag.Error -> {
            // Error uses the same count-driven plural lookup as Correction, with its own plural
            // resource and the ErrorLight style.
            PctyTag(
                title = pluralStringResource(
                    R.plurals.tcm_time_cards_status_error,
                    tag.count,
                    tag.count
                ),
                type = PctyTagType.ErrorLight,
                modifier = modifier
            )
        }

        is EmployeeTimeCardTag.RequiresApproval ->
            PctyTag(
                title = stringResource(R.string.tcm_pay_period_requires_approval_label),
                type = PctyTagType.PendingLight,
                modifier = modifier
            )

        is EmployeeTimeCardTag.PendingApproval ->
            PctyTag(
                title = stringResource(R.string.tcm_employee_time_card_pending_approval_label),
                type = PctyTagType.PendingLight,
                modifier = modifier
            )

        is EmployeeTimeCardTag.Empty -> Unit
    }
}

/**
 * Previews the RequiresApproval tag with 16dp padding on all sides inside LegacyBrivivioTheme.
 */
@Preview(showBackground = true)
@Composable
private fun TimeCardTagPreview() {
    LegacyBrivivioTheme {
        TimeCardTag(
            tag = EmployeeTimeCardTag.RequiresApproval,
            modifier = Modifier.padding(all = 16.dp)
        )
    }
}
