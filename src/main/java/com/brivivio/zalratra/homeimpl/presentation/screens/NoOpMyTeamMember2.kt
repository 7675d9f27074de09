/*
 * Provides a stateless singleton team-member callback with an empty body, for places that need
 * such a function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState

internal object NoOpMyTeamMember2 : (MyTeamMemberUiState) -> Unit {
    // Intentionally ignores the team member.
    override fun invoke(it: MyTeamMemberUiState) {
    }
}
