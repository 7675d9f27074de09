/*
 * Shows the cost center assignment screen supplied by an injected CostCentersScreenProvider, first
 * converting the punch navigation args into that provider's own args type. The chosen assignment
 * goes back through resultNavigator, and flowNavigator decides where the user lands after the
 * screen closes.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenterv2

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun PunchCostCenterAssignmentsScreen(
    navArgs: PunchCostCenterAssignmentsNavArgs,
    flowNavigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<CostCenterAssignmentResult>
) {
    // The provider draws the actual UI; this function only connects navigation and results to it.
    val provider = scopedKoinInject<CostCentersScreenProvider>()

    provider.CostCenterAssignmentsScreen(
        navArgs = navArgs.toCostCenterAssignmentsNavArgs(),
        resultBackNavigator = resultNavigator,
        onClose = flowNavigator::navigateUp,
        onDone = { flowNavigator.popBackStack(PunchCostCentersScreenDestination, inclusive = true) }
    )
}

/**
 * Copies fields one to one. costCentersSelectionAnalyticEvents is always null because these punch
 * args carry none.
 */
fun PunchCostCenterAssignmentsNavArgs.toCostCenterAssignmentsNavArgs(): CostCenterAssignmentsNavArgs {
    return CostCenterAssignmentsNavArgs(
        employeeId = this.employeeId,
        companyId = this.companyId,
        level = this.level,
        description = this.description,
        selectedAssignment = this.selectedAssignment,
        costCentersSelectionAnalyticEvents = null,
        costCenterSuggestionPunchType = this.costCenterSuggestionPunchType
    )
}
