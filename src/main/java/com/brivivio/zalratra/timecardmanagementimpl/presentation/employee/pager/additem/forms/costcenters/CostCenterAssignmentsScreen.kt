/*
 * Shows the cost-center assignment screen supplied by an injected provider, after converting these
 * navigation arguments into the provider's own type. Closing navigates up one step, finishing pops
 * back to the cost-centers destination, and results return through the passed result navigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs as ApiCostCenterAssignmentsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCentersScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun CostCenterAssignmentsScreen(
    navArgs: CostCenterAssignmentsNavArgs,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<CostCenterAssignmentResult>
) {
    val provider = scopedKoinInject<CostCentersScreenProvider>()

    // Converted once and kept across recompositions, because remember has no key, so later navArgs
    // changes are not picked up.
    val costCentersNavArgs = remember {
        navArgs.toApiCostCenterAssignmentsNavArgs()
    }
    // Keyed on navigator so each callback stays the same instance across recompositions unless the
    // navigator changes.
    val popCostCenterAssignment = remember(navigator) { navigator::navigateUp }
    val popCostCenters = remember(navigator) {
        { navigator.popUpTo(CostCentersScreenDestination.route, true) }
    }

    provider.CostCenterAssignmentsScreen(
        navArgs = costCentersNavArgs,
        resultBackNavigator = resultNavigator,
        onClose = popCostCenterAssignment,
        onDone = popCostCenters,
    )
}

/**
 * Copies shared fields unchanged, chooses analytics events by isMyTimeCardView, and always sets
 * the suggestion punch type to null.
 */
fun CostCenterAssignmentsNavArgs.toApiCostCenterAssignmentsNavArgs() =
    ApiCostCenterAssignmentsNavArgs(
        employeeId = employeeId,
        companyId = companyId,
        level = level,
        description = description,
        selectedAssignment = selectedAssignment,
        costCentersSelectionAnalyticEvents = getCostCentersSelectionAnalyticEvents(isMyTimeCardView),
        costCenterSuggestionPunchType = null,
    )
