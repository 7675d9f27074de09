/*
 * Hosts the shared cost center selection screen inside the punch flow. PunchCostCentersScreen
 * looks up a CostCentersScreenProvider and converts the punch arguments into CostCentersNavArgs
 * that carry punch-specific analytics events. It hands the result recipient and back navigator to
 * the provider unchanged. When the shared screen asks to open a level's assignments, their
 * arguments are mapped to PunchCostCenterAssignmentsNavArgs and the punch flow's own assignments
 * destination is pushed, whose result comes back through levelAssignmentRecipient.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenterv2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersSelectionAnalyticEvents
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowCostCentersSelectionAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.toCostCenterSuggestionPunchType
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCenterAssignmentsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * The chosen CostCenterSelection goes back to the caller only through the provider's screen via
 * resultNavigator, since this composable sends no result itself.
 */
@Composable
fun PunchCostCentersScreen(
    navArgs: PunchCostCentersNavArgs,
    flowNavigator: DestinationsNavigator,
    levelAssignmentRecipient: ResultRecipient<PunchCostCenterAssignmentsScreenDestination, CostCenterAssignmentResult>,
    resultNavigator: ResultBackNavigator<CostCenterSelection>,
) {
    // The provider is resolved from the user session scope when its type is session scoped, otherwise
    // from the global scope
    val scope = when {
        // This asks whether the provider interface itself extends UserSessionScope, and the answer
        // depends only on the two class types, so the same branch is taken on every recomposition.
        UserSessionScope::class.java.isAssignableFrom(CostCentersScreenProvider::class.java) ->
            Injector.getUserSessionScope()
        else -> Injector.getGlobalScope()
    }
    // Keyed on scope, so the lookup runs once per scope instance instead of on every
    // recomposition, and a different scope object triggers a new lookup.
    val screenProvider = remember(scope) { scope.get<CostCentersScreenProvider>() }

    // Both callbacks are remembered against flowNavigator, so the shared screen gets the same
    // lambda instances across recompositions until the navigator changes.
    screenProvider.CostCentersScreen(
        navArgs = navArgs.toCostCentersNavArgs(),
        openResultRecipient = levelAssignmentRecipient,
        resultBackNavigator = resultNavigator,
        onBack = remember(flowNavigator) {
            { flowNavigator.navigateUp() }
        },
        onNavigateToAssignments = remember(flowNavigator) {
            { assignmentNavArgs: CostCenterAssignmentsNavArgs ->
                flowNavigator.navigate(
                    PunchCostCenterAssignmentsScreenDestination(
                        navArgs = assignmentNavArgs.toPunchCostCenterAssignmentsNavArgs(),
                    ),
                )
            }
        },
    )
}

/**
 * Copies the shared assignments arguments field by field, unchanged, into the punch module's own
 * navigation argument type.
 */
fun CostCenterAssignmentsNavArgs.toPunchCostCenterAssignmentsNavArgs() =
    PunchCostCenterAssignmentsNavArgs(
        companyId = companyId,
        employeeId = employeeId,
        costCenterSuggestionPunchType = costCenterSuggestionPunchType,
        level = level,
        description = description,
        selectedAssignment = selectedAssignment,
    )

/**
 * The arguments are positional, so their order must match the CostCentersNavArgs constructor. The
 * sixth slot is always null here, and the punch type is translated into the suggestion punch type.
 */
fun PunchCostCentersNavArgs.toCostCentersNavArgs() =
    CostCentersNavArgs(
        employeeId,
        companyId,
        costCenterSelection,
        isEditModeActive,
        isSupervisor,
        null,
        createPunchCostCentersSelectionAnalyticEvents(),
        punchType.toCostCenterSuggestionPunchType(),
    )

/**
 * The fixed events are converted once when this object is built. Level taps, searches and search
 * failures are lambdas that build a new event on each call, so for example level 2 gives the
 * property Level mapped to "2".
 */
fun createPunchCostCentersSelectionAnalyticEvents() = CostCentersSelectionAnalyticEvents(
    closeButtonTapped = PunchFlowCostCentersSelectionAnalyticsEvent.closeButtonTapped.asActionEvent(),
    costCenterLevelTapped = { level ->
        PunchFlowCostCentersSelectionAnalyticsEvent.createUserEvent(
            eventName = "Cost center level tapped",
            properties = mapOf("Level" to level.toString()),
        ).asActionEvent()
    },
    saveButtonTapped = PunchFlowCostCentersSelectionAnalyticsEvent.saveButtonTapped.asActionEvent(),
    screenPresentation = PunchFlowCostCentersSelectionAnalyticsEvent.screenPresentation.asActionEvent(),
    costCenterSearched = { searchString ->
        PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearched(
            query = searchString,
        ).asActionEvent()
    },
    costCenterSearchFailed = { failureReason ->
        PunchFlowCostCentersSelectionAnalyticsEvent.createCostCenterLevelSearchFailed(
            failureReason = failureReason,
        ).asActionEvent()
    },
)

/**
 * Adapts an AnalyticsAction to ActionEvent by reading version, eventName and properties once into
 * the object's own vals, so later reads return those captured values.
 */
private fun AnalyticsAction.asActionEvent(): ActionEvent = object : ActionEvent {
    override val version: Int = this@asActionEvent.version
    override val eventName: String = this@asActionEvent.eventName
    // Generic type arguments are erased at runtime, so this cast checks only that the value is a
    // Map.
    @Suppress("UNCHECKED_CAST")
    override val properties: Map<String, Any> = this@asActionEvent.properties as Map<String, Any>
}
