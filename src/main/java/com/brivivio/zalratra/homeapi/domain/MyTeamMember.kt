/*
 * Identifies a team member by person, employee and company ids, with names; the image key,
 * preferred name and title may be null.
 */
package com.brivivio.zalratra.homeapi.domain

data class MyTeamMember(
    val personId: String,
    val employeeId: String,
    val companyId: String,
    val imageFileKey: String?,
    val firstName: String,
    val lastName: String,
    val preferredName: String?,
    val title: String?
)
