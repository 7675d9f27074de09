package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest

internal fun ShiftRequestsDto.ShiftRequestDto.toDomain(): ShiftRequest? {
    // Each `?: return null` aborts the whole request: an Unknown category or state, a missing
    // target shift or one with no assignee, or a missing myShift yields null rather than a partial
    // request.
    return ShiftRequest(
        id = this.id,
        category = this.category.toDomain() ?: return null,
        state = this.state.toDomain() ?: return null,
        targetShift = this.targetShift?.toAssignedShift() ?: return null,
        myShift = this.myShift?.toUnassignedShift() ?: return null
    )
}

internal fun ShiftRequestsDto.ShiftRequestDto.CategoryDto.toDomain(): ShiftRequest.Category? {
    return when (this) {
        ShiftRequestsDto.ShiftRequestDto.CategoryDto.Claim -> ShiftRequest.Category.Claim
        ShiftRequestsDto.ShiftRequestDto.CategoryDto.Offer -> ShiftRequest.Category.Offer
        ShiftRequestsDto.ShiftRequestDto.CategoryDto.Swap -> ShiftRequest.Category.Swap
        // Unknown has no domain counterpart, so it maps to null and the enclosing request is
        // dropped.
        ShiftRequestsDto.ShiftRequestDto.CategoryDto.Unknown -> null
    }
}

internal fun ShiftRequestsDto.ShiftRequestDto.StateDto.toDomain(): ShiftRequest.State? {
    return when (this) {
        ShiftRequestsDto.ShiftRequestDto.StateDto.Requested -> ShiftRequest.State.Requested
        ShiftRequestsDto.ShiftRequestDto.StateDto.Accepted -> ShiftRequest.State.Accepted
        ShiftRequestsDto.ShiftRequestDto.StateDto.Approved -> ShiftRequest.State.Approved
        ShiftRequestsDto.ShiftRequestDto.StateDto.Declined -> ShiftRequest.State.Declined
        ShiftRequestsDto.ShiftRequestDto.StateDto.Denied -> ShiftRequest.State.Denied
        ShiftRequestsDto.ShiftRequestDto.StateDto.Canceled -> ShiftRequest.State.Canceled
        ShiftRequestsDto.ShiftRequestDto.StateDto.Unknown -> null
    }
}

internal fun ShiftRequestsDto.ShiftRequestDto.ShiftDto.EmployeeDto.toDomain(): ShiftRequest.Shift.AssignedShift.Employee {
    return ShiftRequest.Shift.AssignedShift.Employee(name = this.name, surname = this.surname)
}

/**
 * Returns null when assignedTo is absent, because an AssignedShift needs an employee.
 */
internal fun ShiftRequestsDto.ShiftRequestDto.ShiftDto.toAssignedShift(): ShiftRequest.Shift.AssignedShift? {
    return ShiftRequest.Shift.AssignedShift(
        id = this.id,
        assignedTo = this.assignedTo?.toDomain() ?: return null,
        from = this.date.from,
        to = this.date.to
    )
}

internal fun ShiftRequestsDto.ShiftRequestDto.ShiftDto.toUnassignedShift(): ShiftRequest.Shift.UnassignedShift {
    return ShiftRequest.Shift.UnassignedShift(
        id = this.id,
        from = this.date.from,
        to = this.date.to
    )
}
