/*
 * Provides a stateless singleton team-member callback that does nothing, for places that require
 * such a function value.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState

internal object NoOpMyTeamMember1 : (MyTeamMemberUiState) -> Unit {
    // Intentionally ignores the team member.
    override fun invoke(it: MyTeamMemberUiState) {
    }
}
