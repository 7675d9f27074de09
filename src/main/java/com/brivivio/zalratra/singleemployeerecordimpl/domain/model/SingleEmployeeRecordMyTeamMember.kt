/*
 * A team member: the same three IDs as the identity plus names, with optional image, preferred
 * name and title.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class SingleEmployeeRecordMyTeamMember(
    val personId: String,
    val employeeId: String,
    val companyId: String,
    val imageUrl: String?,
    val firstName: String,
    val lastName: String,
    val preferredName: String?,
    val title: String?
)
