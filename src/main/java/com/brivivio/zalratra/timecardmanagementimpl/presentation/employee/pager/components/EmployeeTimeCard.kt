/*
 * Renders one employee's loaded time card as a vertical stack: a header row with the person's info
 * and an optional add-time menu, an inline alert when approval failed, the hours breakdown, the
 * day table, a note count and an approve button. No click is handled here. Each one goes to
 * EmployeeTimeCardContract or AddActionContract, so any change shows up only when a new timeCard
 * or headerAddAction is passed back in. HeaderContent draws the add-time icon button inside
 * AddActionMenu only for the Shown state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ApproveButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.breakdown.BreakdownRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.ApproveButtonUiState
import com.brivivio.zalratra.timecardmanagement.R as TimeCardR
import kotlinx.collections.immutable.persistentListOf

/**
 * Accepts only the Loaded variant, so callers must deal with the other EmployeeTimeCardUiState
 * cases before calling this.
 */
@Composable
internal fun EmployeeTimeCard(
    timeCard: EmployeeTimeCardUiState.Loaded,
    employeeTimeCardContract: EmployeeTimeCardContract,
    addTimeContract: AddActionContract,
    headerAddAction: AddActionState,
) {
    Column(
        modifier = Modifier
            .timeCard()
            .padding(vertical = spacing.space_3xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets weight(1f), so it fills whatever width HeaderContent leaves. Without the
        // weight, a long header could squeeze the add-time button out of the row.
        Row(modifier = Modifier.padding(start = spacing.space_xl), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            PagerHeader(
                personInfo = timeCard.info,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = spacing.space_xs),
            )
            HeaderContent(headerAddAction, addTimeContract)
        }

        // The safe cast yields null for every approval state other than Error, and the animated
        // wrapper hides its content on null, so the alert shows only while approvalState is Error.
        PctyAnimatedNullableVisibility(target = timeCard.approvalState as? EmployeeTimeCardUiState.Loaded.TimeCardApproveState.Error) { approvalState ->
            PctyInlineErrorAlert(errorMessage = approvalState.text.asString())
        }

        // Total-hours clicks go straight to the contract. The breakdown values and the formatted
        // hours both come from the same loaded card.
        BreakdownRow(
            text = timeCard.info.hoursFormatted,
            breakdownValues = timeCard.breakdown,
            onTotalHoursClick = employeeTimeCardContract::onTotalHoursClick,
            modifier = Modifier.padding(vertical = spacing.space_md),
        )

        Divider()

        PagerDayTable(
            days = timeCard.days,
            onDayClick = employeeTimeCardContract::onDayClick,
            modifier = Modifier.padding(spacing.space_xl),
        )

        // An empty notes list skips the row entirely rather than showing a count of zero.
        if (timeCard.info.notes.isNotEmpty()) {
            PagerNoteCount(
                timeCard.info.notes.size,
                employeeTimeCardContract::onNotesButtonClick,
                Modifier.padding(start = spacing.space_md),
            )
        }

        // The spinner is tied to approvalState == Approving. The click passes the whole timeCard,
        // so the contract receives exactly the card being shown.
        if (timeCard.info.approveButtonUiState.isVisible) {
            ApproveButton(
                approveButton = timeCard.info.approveButtonUiState,
                isLoading = timeCard.approvalState == EmployeeTimeCardUiState.Loaded.TimeCardApproveState.Approving,
                onClick = {
                    employeeTimeCardContract.onApproveStatusChangeClick(timeCard)
                },
                modifier = Modifier
                    .padding(top = spacing.space_md)
                    .padding(horizontal = spacing.space_xl),
            )
        }
    }
}

// The add-time menu button is only rendered when the header action is shown.
@Composable
private fun HeaderContent(headerAddAction: AddActionState, addTimeContract: AddActionContract) {
    // Any state other than Shown renders nothing, and the header then takes the full row width.
    if (headerAddAction !is AddActionState.Shown) {
        return
    }

    AddActionMenu(headerAddAction, addTimeContract) {
        // The flag is read once and used for both the button's enabled state and the icon tint, so
        // the two always agree: a disabled button is drawn in the disabled text colour.
        val addTimeEnabled = headerAddAction.isEnabled
        IconButton(
            onClick = addTimeContract::onAddActionIconClick,
            enabled = addTimeEnabled,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_add_time),
                contentDescription = stringResource(TimeCardR.string.tcm_add_time_title),
                modifier = Modifier.size(PctyIconSize.Sm.value),
                tint = if (addTimeEnabled) colors.text.primary else colors.text.disabled,
            )
        }
    }
}
