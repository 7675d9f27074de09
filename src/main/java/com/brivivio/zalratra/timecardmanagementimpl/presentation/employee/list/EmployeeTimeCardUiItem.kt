/*
 * Builds the display model for one employee's row in the time card list from domain totals, ids,
 * tags, notes and approval data. Every derived value is computed once, at construction, from the
 * constructor parameters, so a changed summary or approval state needs a new instance, for example
 * through the data class copy. The status and view mode stay private and only feed the analytics
 * value and the approve button state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R as tcmR
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analyticsValue
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.ApproveButtonUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

import kotlinx.collections.immutable.ImmutableList

/**
 * Implements ListItemEmployeeUiState, so the shared list item component reads avatar, fullName,
 * tags, subtitle and id from here, while the other fields serve this screen.
 */
internal data class EmployeeTimeCardUiItem(
    override val avatar: EmployeeAvatar,
    override val fullName: String,
    val jobTitle: String?,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val summary: TotalsSummary,
    override val tags: ImmutableList<EmployeeTimeCardTag>,
    val notes: ImmutableList<TimeCardNote>,
    val approvalActionState: ApprovalActionState? = null,
    val timeEntryApproval: TimeCardApprovals.TimeEntry? = null,
    val adjustmentApproval: TimeCardApprovals.Adjustment? = null,
    private val status: PayPeriodStatus,
    private val isMyTimeCardView: Boolean,
) : ListItemEmployeeUiState {
    /**
     * By its pattern, the format groups thousands and shows at most two fraction digits, and it is
     * shared by both hour fields below.
     */
    private val decimalFormat = DecimalFormat(",##0.##")
    /**
     * The subtitle is built from the optional job title and the employee id.
     */
    override val subtitle = concatDisplayTitle(jobTitle, employeeAndCompanyId.employeeId)
    /**
     * The id comes from the employee id alone, not from the company part of employeeAndCompanyId.
     */
    override val id = employeeAndCompanyId.employeeId
    /**
     * When the summary has no totals, this stays null rather than showing zero hours, and the
     * overtime below follows the same rule.
     */
    val hoursFormatted: UiText? = summary.totals?.let { decimalFormat.formatHoursWithSymbol(it) }
    val overtimeFormatted: UiText? =
        summary.totalOvertime?.let { decimalFormat.formatHoursWithSymbol(it) }

    /**
     * Both the supervisor and the employee label sets are passed in, and ApproveButtonUiState
     * picks among them using approvalActionState and isMyTimeCardView.
     */
    val approveButtonUiState = ApproveButtonUiState(
        approvalActionState = approvalActionState,
        isMyTimeCardView = isMyTimeCardView,
        submitSupervisorTextResId = tcmR.string.tcm_approve_time_card,
        submitEmployeeTextResId = tcmR.string.tcm_employee_time_card_submit_for_approval_button,
        disabledTextResId = tcmR.string.tcm_time_approved_button,
        unapproveSupervisorTextResId = tcmR.string.tcm_time_unapprove_button,
        unapproveEmployeeTextResId = tcmR.string.tcm_approval_button_cancel_approval,
    )

    /**
     * The private pay period status is exposed only through its analytics value.
     */
    val analyticsValue = status.analyticsValue
}
