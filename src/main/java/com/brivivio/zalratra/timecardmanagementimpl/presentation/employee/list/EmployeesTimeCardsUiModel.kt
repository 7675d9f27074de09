/*
 * Converts domain time card data into immutable UI models for the employee time cards list.
 * EmployeeTimeCards.toUiModel maps the pay period and runs each EmployeeListTimeCard through its
 * toUiItem. TimeCard.toUiItem is a richer mapper that also carries notes, approval data and a
 * my-time-card flag. Both item mappers build the avatar from the full name's initials and derive
 * status and count badges through getTags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.runtime.Immutable
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.corepresentation.concatFullName
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeListTimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCards
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

@Immutable
internal data class EmployeesTimeCardsUiModel(
    val payPeriod: EmployeeListPayPeriodUiModel,
    val items: ImmutableList<EmployeeTimeCardUiItem>,
    val employeeAndCompanyIds: List<EmployeeAndCompanyId>,
) {
    /**
     * Both values are computed once at construction from payPeriod. Because they are declared in
     * the class body, they take no part in the data class's equals, hashCode or copy parameters.
     */
    val dateRangeFormatted: String = payPeriod.periodDateRangeFormatted

    /**
     * When the pay period summary has no totals, this stays null rather than showing a zero.
     */
    val timeCardHoursCountFormatted: UiText? = payPeriod.payPeriodSummary.totals?.let {
        DecimalFormat(",##0.##").formatHoursWithSymbol(it)
    }
}

/**
 * Concat the job title with the employee ID formatted. Example:
 * Software Engineer, [12345]
 *
 * @param jobTitle Job title
 * @param employeeId Employee ID
 *
 * @return Title concatenated
 */
fun concatDisplayTitle(jobTitle: String?, employeeId: String): String {
    // A null or blank title drops the prefix and its comma entirely, so (" ", "7") gives "[7]".
    val titlePart = if (jobTitle.isNullOrBlank()) "" else "$jobTitle, "
    return "$titlePart[${employeeId}]"
}

internal fun getTags(
    payPeriodStatus: PayPeriodStatus,
    correctionsCount: Int,
    errorsCount: Int,
    isMyTimeCardView: Boolean
): ImmutableList<EmployeeTimeCardTag> {
    // Produces at most three tags, always in the order status, correction, error; listOfNotNull
    // drops any that are absent. Unknown and Empty statuses yield no status tag. Corrections are
    // hidden in the my-time-card view, while errors show in every view. For example, Approved with
    // 2 corrections and 0 errors outside my view gives [Approved, Correction(2)].
    return listOfNotNull<EmployeeTimeCardTag>(
        when (payPeriodStatus) {
            PayPeriodStatus.Unknown, PayPeriodStatus.Empty -> null
            PayPeriodStatus.Approved -> EmployeeTimeCardTag.Approved
            PayPeriodStatus.PendingApproval -> EmployeeTimeCardTag.PendingApproval
            PayPeriodStatus.RequiresApproval -> EmployeeTimeCardTag.RequiresApproval
        },
        EmployeeTimeCardTag.Correction(correctionsCount).takeIf { correctionsCount > 0 && !isMyTimeCardView },
        EmployeeTimeCardTag.Error(errorsCount).takeIf { errorsCount > 0 },
    ).toImmutableList()
}

/**
 * The list variant always sets isMyTimeCardView to false and uses empty notes. It passes no
 * approval fields, so those take EmployeeTimeCardUiItem's defaults.
 */
internal fun EmployeeListTimeCard.toUiItem(): EmployeeTimeCardUiItem {
    val fullName = concatFullName(firstName, lastName)
    return EmployeeTimeCardUiItem(
        avatar = EmployeeAvatar(imageUrl, fullName.getInitials()),
        fullName = fullName,
        jobTitle = this.jobTitle,
        employeeAndCompanyId = this.employeeAndCompanyId,
        summary = this.summary,
        status = this.approvalStatusCode,
        isMyTimeCardView = false,
        tags = getTags(
            this.approvalStatusCode,
            this.correctionsCount,
            this.errorsCount,
            false
        ),
        notes = persistentListOf(),
    )
}

/**
 * The same isMyTimeCardView value both sets the item flag and decides whether a correction tag
 * appears. Notes are turned into a persistent list so the item stays immutable.
 */
internal fun TimeCard.toUiItem(isMyTimeCardView: Boolean): EmployeeTimeCardUiItem {
    val fullName = concatFullName(firstName, lastName)
    return EmployeeTimeCardUiItem(
        avatar = EmployeeAvatar(imageUrl, fullName.getInitials()),
        fullName = fullName,
        jobTitle = this.jobTitle,
        employeeAndCompanyId = this.employeeAndCompanyId,
        summary = this.summary,
        status = this.approvalStatusCode,
        isMyTimeCardView = isMyTimeCardView,
        tags = getTags(
            this.approvalStatusCode,
            this.correctionsCount,
            this.errorsCount,
            isMyTimeCardView
        ),
        notes = this.notes.toPersistentList(),
        approvalActionState = this.approvalActionState,
        timeEntryApproval = this.timeEntryApproval,
        adjustmentApproval = this.adjustmentApproval,
    )
}

/**
 * Items keep the same order as timeCards, and employeeAndCompanyIds is passed through unchanged.
 */
internal fun EmployeeTimeCards.toUiModel(): EmployeesTimeCardsUiModel {
    return EmployeesTimeCardsUiModel(
        payPeriod = this.payPeriod.toUiModel(),
        employeeAndCompanyIds = this.employeeAndCompanyIds,
        items = this.timeCards.map(EmployeeListTimeCard::toUiItem).toImmutableList(),
    )
}
