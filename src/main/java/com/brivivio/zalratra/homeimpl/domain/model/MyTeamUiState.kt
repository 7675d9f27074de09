/*
 * Display state for the team section, holding an ImmutableList and exposing order through
 * HomeScreenItem.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class MyTeamUiState(
    val order: Int,
    val teamMembers: ImmutableList<MyTeamMemberUiState>,
) : HomeScreenItem {
    override fun itemOrder(): Int {
        return order
    }
}
