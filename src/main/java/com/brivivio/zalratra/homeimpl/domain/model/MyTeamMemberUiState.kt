/*
 * Display form of a team member, where a single name string replaces the separate name parts.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class MyTeamMemberUiState(
    val personId: String,
    val employeeId: String,
    val companyId: String,
    val imageUrl: String?,
    val name: String,
    val title: String?,
)
