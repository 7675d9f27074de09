/*
 * Converts a person DTO and its assignment DTOs into domain models, keeping assignment order. The
 * person mapper builds the image URL from the caller's base URL and the nullable file key, then
 * maps each assignment. Statuses are translated one to one, so a status the serializer could not
 * recognise stays Unknown.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPerson
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPersonAssignment

/**
 * The base URL is used only to build the image URL.
 */
internal fun SingleEmployeeRecordPersonDto.toDomain(
    imageBaseUrl: String,
): SingleEmployeeRecordPerson =
    SingleEmployeeRecordPerson(
        personId = personId,
        imageUrl = createImageUrl(imageBaseUrl, imageFileKey),
        firstName = firstName,
        lastName = lastName,
        pronouns = pronouns,
        assignments = assignments.map { it.toDomain() },
    )

internal fun SingleEmployeeRecordPersonAssignmentDto.toDomain(): SingleEmployeeRecordPersonAssignment =
    SingleEmployeeRecordPersonAssignment(
        companyId = companyId,
        companyName = companyName,
        assignmentId = assignmentId,
        jobTitle = jobTitle,
        employmentStatusDate = employmentStatusDate,
        employmentStatus = when (employmentStatus) {
            // This when has no else branch, so a new status constant will not compile until it is
            // mapped here.
            SingleEmployeeRecordPersonStatus.Active -> SingleEmployeeRecordPersonAssignment.Status.Active
            SingleEmployeeRecordPersonStatus.Leave -> SingleEmployeeRecordPersonAssignment.Status.Leave
            SingleEmployeeRecordPersonStatus.Terminated -> SingleEmployeeRecordPersonAssignment.Status.Terminated
            SingleEmployeeRecordPersonStatus.Unknown -> SingleEmployeeRecordPersonAssignment.Status.Unknown
        },
    )
