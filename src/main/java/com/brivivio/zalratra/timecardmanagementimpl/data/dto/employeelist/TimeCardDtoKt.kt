/*
 * Converts an employee time-card DTO into the domain TimeCard by mapping its nested fields and
 * attaching approval groups. The card's single links list is passed into each worked day's
 * conversion and into the two approval builders, which find their link by relation through
 * getLink. An approval group is built only when its link is found and its approval list is
 * non-empty; otherwise that domain field is null.
 */
@file:JvmName("TimeCardDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DayOfWeekDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.LinkDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.TimeCardSubmissionViewDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toTotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardDetailsApproval

/**
 * The image base URL, work-week start day and submission view come from outside the DTO. A null
 * submissionView stays null, while null links, notes or payTypes become empty lists, so a card
 * without links gets no approval groups.
 */
internal fun TimeCardDto.toDomain(
    imageBaseUrl: String,
    workWeekStartDay: DayOfWeekDto,
    submissionView: TimeCardSubmissionViewDto?,
) = TimeCard(
    employeeAndCompanyId = EmployeeAndCompanyId(
        employeeId = employeeId,
        companyId = companyId,
    ),
    firstName = firstName,
    lastName = lastName,
    imageUrl = createImageUrl(imageBaseUrl, imageFileKey),
    jobTitle = jobTitle,
    correctionsCount = correctionsCount,
    errorsCount = errorsCount,
    approvalStatusCode = approvalStatusCode.toDomain(),
    summary = summary.toTotalsSummary(),
    daysWorked = daysWorked.mapNotNull { dayWorked ->
        dayWorked.toDomain(links = links ?: emptyList())
    },
    notes = notes?.map { it.toDomain() } ?: emptyList(),
    payTypes = payTypes?.map { it.toDomain() } ?: emptyList(),
    approvalActionState = approvals.approvalActionState.toDomain(),
    timeEntryApproval = approvals.toTimeEntriesApprovals(links ?: emptyList()),
    adjustmentApproval = approvals.toAdjustmentApprovals(links ?: emptyList()),
    settings = settings.toDomain(),
    workWeekStartDay = workWeekStartDay.toDomain(),
    submissionView = submissionView?.toDomain(),
)

/**
 * Only the method needs converting; href and relation are copied unchanged.
 */
private fun LinkDto.toDomain(): Link {
    return Link(
        href = href,
        relation = relation,
        method = method.toDomain(),
    )
}

/**
 * Returns the first link whose relation matches through equalsIgnoreCase, converted to domain, or
 * null when nothing matches or the list is empty; later duplicates are ignored.
 */
private fun List<LinkDto>.getLink(relation: String): Link? {
    val linkDto = firstOrNull { linkDto ->
        linkDto.relation.equalsIgnoreCase(relation)
    }

    return linkDto?.toDomain()
}

internal fun TimeCardApprovalsDto.toTimeEntriesApprovals(links: List<LinkDto>): TimeCardApprovals.TimeEntry? {
    val link = links.getLink(relation = ApprovalType.TimeEntries.relation)
    // The !! below runs only after the isNullOrEmpty check has passed, so it cannot throw; for
    // example, a matching link with an empty timeEntryApprovals list still yields null.
    return if (link != null && timeEntryApprovals.isNullOrEmpty().not()) {
        TimeCardApprovals.TimeEntry(
            link = link,
            details = timeEntryApprovals!!.map { timeCardApproval ->
                TimeCardDetailsApproval(
                    id = timeCardApproval.entryId,
                    approved = timeCardApproval.approved,
                )
            },
        )
    } else {
        null
    }
}

internal fun TimeCardApprovalsDto.toAdjustmentApprovals(links: List<LinkDto>): TimeCardApprovals.Adjustment? {
    val link = links.getLink(relation = ApprovalType.Adjustments.relation)
    // Same rule as the time-entry builder, but each detail's id comes from adjustmentId instead of
    // entryId.
    return if (link != null && adjustmentApprovals.isNullOrEmpty().not()) {
        TimeCardApprovals.Adjustment(
            link = link,
            details = adjustmentApprovals!!.map { timeCardApproval ->
                TimeCardDetailsApproval(
                    id = timeCardApproval.adjustmentId,
                    approved = timeCardApproval.approved,
                )
            },
        )
    } else {
        null
    }
}
