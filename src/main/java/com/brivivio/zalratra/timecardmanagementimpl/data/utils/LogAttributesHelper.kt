/*
 * Builds the time-card-management log attributes that tag log entries with the view they came
 * from. Both builders choose the same context string from a view flag. The approval builder also
 * nests a map of employee id, company id, period kind and action, turning the two enums into fixed
 * lowercase strings through the extension properties below.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.utils

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalPeriodKind
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardLogApprovalType

/**
 * A true flag yields the "myTimeCard" context and a false flag yields "employeeTimeCard".
 */
internal fun createContextLogAttribute(isMyTimeCardView: Boolean): LogAttribute =
    LogAttribute.TimeCardManagement(
        context = if (isMyTimeCardView) LOG_ATTRIBUTE_CONTEXT_MY_TIME_CARD else LOG_ATTRIBUTE_CONTEXT_EMPLOYEE_TIME_CARD
    )

/**
 * The extra pair puts a four-entry map under "approval"; for example, approving one day gives kind
 * "day" and action "approving".
 */
internal fun createTimeCardApprovingLogAttribute(approvalData: TimeCardApprovalLogData): LogAttribute =
    LogAttribute.TimeCardManagement(
        context = if (approvalData.isMyTimeCardView) LOG_ATTRIBUTE_CONTEXT_MY_TIME_CARD else LOG_ATTRIBUTE_CONTEXT_EMPLOYEE_TIME_CARD,
        "approval" to mapOf(
            "employeeId" to approvalData.employeeAndCompanyId.employeeId,
            "companyId" to approvalData.employeeAndCompanyId.companyId,
            "kind" to approvalData.periodKind.value,
            "action" to approvalData.approvalType.value,
        )
    )

/**
 * The when has no else branch, so a new constant must get a string here before this compiles;
 * these strings are the logged values.
 */
internal val TimeCardApprovalPeriodKind.value: String
    get() = when (this) {
        TimeCardApprovalPeriodKind.TimeCard -> "timeCard"
        TimeCardApprovalPeriodKind.Day -> "day"
    }

internal val TimeCardLogApprovalType.value: String
    get() = when (this) {
        TimeCardLogApprovalType.Approving -> "approving"
        TimeCardLogApprovalType.Unapproving -> "unapproving"
    }

/**
 * Renaming these strings changes the context value written to every time-card log entry.
 */
private const val LOG_ATTRIBUTE_CONTEXT_EMPLOYEE_TIME_CARD = "employeeTimeCard"
private const val LOG_ATTRIBUTE_CONTEXT_MY_TIME_CARD = "myTimeCard"
