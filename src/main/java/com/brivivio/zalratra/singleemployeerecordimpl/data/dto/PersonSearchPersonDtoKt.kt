@file:JvmName("PersonSearchPersonDtoKt")

package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordMyTeamMember

/**
 * Maps [PersonSearchPersonDto] to a [SingleEmployeeRecordMyTeamMember].
 *
 * Returns the team member if the person has an assignment that belongs to [companyCode] and
 * whose direct supervisor also belongs to [companyCode]. Otherwise returns null.
 *
 * @param companyCode The company code the assignment and its supervisor must match.
 * @param imageBaseUrl The base URL for constructing full image paths.
 * @return A [SingleEmployeeRecordMyTeamMember] instance, or null if the person does not have an assignment that matches the company code.
 */
internal fun PersonSearchPersonDto.toDomain(
    companyCode: String,
    imageBaseUrl: String,
): SingleEmployeeRecordMyTeamMember? {
    // The first matching assignment wins. A null or empty list, no match, or a null supervisor
    // yields null.
    val assignment = assignments?.firstOrNull { assignment ->
        assignment.companyId == companyCode &&
        assignment.supervisor?.companyId == companyCode
    } ?: return null

    return assignment.run {
        SingleEmployeeRecordMyTeamMember(
            personId = this@toDomain.personId,
            employeeId = assignmentId,
            companyId = companyId,
            imageUrl = this@toDomain.imageFileKey?.let { createImageUrl(imageBaseUrl, it) },
            firstName = this@toDomain.firstName,
            lastName = this@toDomain.lastName,
            preferredName = this@toDomain.displayName,
            title = assignment.jobTitle,
        )
    }
}
