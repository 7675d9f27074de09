/*
 * Domain-side team data: an order value plus a plain List of member models.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class MyTeamModel(
    val order: Int,
    val teamMembers: List<MyTeamMemberModel>,
)
