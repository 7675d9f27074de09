/*
 * Wraps the contract's single employee record handler as a function value that forwards the chosen
 * team member unchanged.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState

internal class OnOpenSingleEmployeeRecordClick(
    private val contract: HomeScreenContract,
) : (MyTeamMemberUiState) -> Unit {
    override operator fun invoke(memberUiState: MyTeamMemberUiState) =
        contract.onOpenSingleEmployeeRecordClick(memberUiState)
}
