/*
 * Converts between approval DTOs and the domain: incoming approval action states map one to one
 * onto domain states, and an outgoing domain approval becomes either a time entry or an adjustment
 * approval DTO with the same id and approved flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardDetailsApproval

/**
 * This when expression has no else branch, so it must cover every DTO state to compile; each
 * state, Unknown included, maps to the same-named domain value.
 */
internal fun TimeCardApprovalsDto.ApprovalActionStateDto.toDomain() = when (this) {
    TimeCardApprovalsDto.ApprovalActionStateDto.CanNotApprove -> ApprovalActionState.CanNotApprove
    TimeCardApprovalsDto.ApprovalActionStateDto.PendingErrors -> ApprovalActionState.PendingErrors
    TimeCardApprovalsDto.ApprovalActionStateDto.PendingCorrections -> ApprovalActionState.PendingCorrections
    TimeCardApprovalsDto.ApprovalActionStateDto.AlreadyApproved -> ApprovalActionState.AlreadyApproved
    TimeCardApprovalsDto.ApprovalActionStateDto.Empty -> ApprovalActionState.Empty
    TimeCardApprovalsDto.ApprovalActionStateDto.Ready -> ApprovalActionState.Ready
    TimeCardApprovalsDto.ApprovalActionStateDto.CanNotUnapprove -> ApprovalActionState.CanNotUnapprove
    TimeCardApprovalsDto.ApprovalActionStateDto.Unknown -> ApprovalActionState.Unknown
}

/**
 * The same domain id is sent as entryId for time entries.
 */
internal fun TimeCardDetailsApproval.toTimeEntryApprovalDto() = TimeCardApprovalsDto.TimeEntryApprovalDto(
    entryId = id,
    approved = approved,
)

/**
 * Adjustments carry the id as adjustmentId, in a separate DTO type from time entries.
 */
internal fun TimeCardDetailsApproval.toAdjustmentApprovalDto() = TimeCardApprovalsDto.AdjustmentApprovalDto(
    adjustmentId = id,
    approved = approved,
)
