/*
 * Implements the screen provider by delegating each composable to the top-level screen of the same
 * name in the screens package, passing navigation arguments, result channels and callbacks through
 * unchanged. CostCentersScreen receives a CostCenterAssignmentResult through its
 * levelAssignmentRecipient and returns a CostCenterSelection through its result navigator.
 * CostCenterAssignmentsScreen returns a CostCenterAssignmentResult, the type the first screen's
 * recipient expects, which links the two screens. The provider holds no state of its own.
 */
package com.brivivio.zalratra.costcentersimpl.presentation

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class CostCentersScreenProviderImpl : CostCentersScreenProvider {

    /**
     * Arguments are passed by name, so listing them in a different order from this signature has
     * no effect on which value goes where.
     */
    @Composable
    override fun CostCentersScreen(
        navArgs: CostCentersNavArgs,
        levelAssignmentRecipient: OpenResultRecipient<CostCenterAssignmentResult>,
        resultNavigator: ResultBackNavigator<CostCenterSelection>,
        onNavigateUp: () -> Unit,
        onNavigateToAssignments: (CostCenterAssignmentsNavArgs) -> Unit,
    ) {
        // Qualified so the top-level screen is called rather than this member
        com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCentersScreen(
            navArgs = navArgs,
            levelAssignmentRecipient = levelAssignmentRecipient,
            resultNavigator = resultNavigator,
            onNavigateToAssignments = onNavigateToAssignments,
            onNavigateUp = onNavigateUp,
        )
    }

    /**
     * Unlike the first screen, this one takes onCloseFlow as well as onNavigateUp, and both are
     * handed to the screen as separate callbacks.
     */
    @Composable
    override fun CostCenterAssignmentsScreen(
        navArgs: CostCenterAssignmentsNavArgs,
        resultNavigator: ResultBackNavigator<CostCenterAssignmentResult>,
        onNavigateUp: () -> Unit,
        onCloseFlow: () -> Unit,
    ) {
        // Qualified so the top-level screen is called rather than this member
        com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCenterAssignmentsScreen(
            navArgs = navArgs,
            onNavigateUp = onNavigateUp,
            onCloseFlow = onCloseFlow,
            resultNavigator = resultNavigator,
        )
    }
}
