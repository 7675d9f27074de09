/*
 * Raw data for one team member: the name parts stay separate, and preferredName, imageUrl and
 * title may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class MyTeamMemberModel(
    val personId: String,
    val employeeId: String,
    val companyId: String,
    val imageUrl: String?,
    val firstName: String,
    val lastName: String,
    val preferredName: String?,
    val title: String?,
)
