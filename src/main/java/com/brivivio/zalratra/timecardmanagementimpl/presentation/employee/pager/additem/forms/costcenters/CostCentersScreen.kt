/*
 * Shows the timecard cost center screen by handing drawing to a CostCentersScreenProvider taken
 * from the injector. The timecard nav args are turned into API nav args, and each analytics event
 * is built for the role that isMyTimeCardView gives. When the API screen asks to open a level's
 * assignments, its API args are mapped back into timecard args that carry the same
 * isMyTimeCardView flag. The app then navigates to the assignments destination. That screen's
 * result comes back through levelAssignmentRecipient, and the final selection is returned through
 * resultNavigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersAnalyticEvents
import com.brivivio.zalratra.costcentersapi.domain.model.CostCentersSelectionAnalyticEvents
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs as ApiCostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs as ApiCostCentersNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CostCenterAssignmentsScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * The API nav args are built only on first composition, because that remember has no keys. The
 * assignments callback is rebuilt whenever navigator or navArgs change.
 */
@Composable
fun CostCentersScreen(
    navArgs: CostCentersNavArgs,
    navigator: ScreenNavigator,
    levelAssignmentRecipient: ResultRecipient<CostCenterAssignmentsScreenDestination, CostCenterAssignmentResult>,
    resultNavigator: ResultBackNavigator<CostCenterSelection>
) {
    // Resolve the provider from the user session scope when its type is session scoped, otherwise
    // from the global scope
    val userSessionScope = when {
        // The check compares class objects, not an instance, so the same scope is chosen on every
        // composition.
        UserSessionScope::class.java.isAssignableFrom(CostCentersScreenProvider::class.java) ->
            Injector.getUserSessionScope()
        else -> Injector.getGlobalScope()
    }

    // The null key has no effect on invalidation, so the provider is fetched again only when the
    // scope instance changes.
    val costCentersScreenProvider = remember(null, userSessionScope) {
        userSessionScope.get<CostCentersScreenProvider>()
    }

    // The provider draws the API screen from the API nav args and the callbacks.
    costCentersScreenProvider.CostCentersScreen(
        navArgs = remember { navArgs.toApiCostCentersNavArgs() },
        openResultRecipient = levelAssignmentRecipient,
        resultBackNavigator = resultNavigator,
        onBack = remember(navigator) { { navigator.navigateUp() } },
        onNavigateToAssignments = remember(navigator, navArgs) {
            { assignmentNavArgs: ApiCostCenterAssignmentsNavArgs ->
                navigator.navigate(
                    CostCenterAssignmentsScreenDestination(
                        navArgs = assignmentNavArgs.toCostCenterAssignmentsNavArgs(navArgs.isMyTimeCardView)
                    )
                )
            }
        }
    )
}

/**
 * Both analytics sets come from the same isMyTimeCardView flag, so the two screens report the same
 * role; costCenterSuggestionPunchType is always null here.
 */
fun CostCentersNavArgs.toApiCostCentersNavArgs(): ApiCostCentersNavArgs =
    ApiCostCentersNavArgs(
        employeeId = employeeId,
        companyId = companyId,
        costCenterSelection = costCenterSelection,
        isEditModeActive = isEditModeActive,
        isSupervisor = isSupervisor,
        costCentersAnalyticEvents = getCostCentersAnalyticEvents(isMyTimeCardView),
        costCentersSelectionAnalyticEvents = getCostCentersSelectionAnalyticEvents(isMyTimeCardView),
        costCenterSuggestionPunchType = null,
    )

/**
 * The role key is computed once and used as the receiver for every event. The level lambda turns
 * its index into text, so a tap on level 2 logs costCenterLevel "2".
 */
fun getCostCentersAnalyticEvents(
    isMyTimeCardView: Boolean
): CostCentersAnalyticEvents =
    with(isMyTimeCardView.roleAnalyticsKeyFromView()) {
        CostCentersAnalyticEvents(
            closeButtonTapped = Timecard.CostCenters.CloseButtonTapped(this),
            costCenterLevelTapped = { index: Int ->
                Timecard.CostCenters.CostCenterLevelTapped(
                    costCenterLevel = "$index",
                    role = this
                )
            },
            saveButtonTapped = Timecard.CostCenters.SaveButtonTapped(this),
            screenPresentation = Timecard.CostCenters.ScreenPresentation(this)
        )
    }

/**
 * This works like the cost center events but uses the CostCentersSelection event types. The search
 * and search-failed events are null, so no search analytics are given.
 */
fun getCostCentersSelectionAnalyticEvents(
    isMyTimeCardView: Boolean
): CostCentersSelectionAnalyticEvents =
    with(isMyTimeCardView.roleAnalyticsKeyFromView()) {
        CostCentersSelectionAnalyticEvents(
            closeButtonTapped = Timecard.CostCentersSelection.CloseButtonTapped(this),
            costCenterLevelTapped = { index: Int ->
                Timecard.CostCentersSelection.CostCenterLevelTapped(
                    costCenterLevel = "$index",
                    role = this
                )
            },
            saveButtonTapped = Timecard.CostCentersSelection.SaveButtonTapped(this),
            screenPresentation = Timecard.CostCentersSelection.ScreenPresentation(this),
            costCenterSearched = null,
            costCenterSearchFailed = null,
        )
    }

/**
 * The fields are copied one to one, and isMyTimeCardView comes from the caller. CostCentersScreen
 * passes the flag from its own nav args, so the assignments screen keeps the same view role.
 */
fun ApiCostCenterAssignmentsNavArgs.toCostCenterAssignmentsNavArgs(
    isMyTimeCardView: Boolean
) = CostCenterAssignmentsNavArgs(
        employeeId = employeeId,
        companyId = companyId,
        level = level,
        description = description,
        selectedAssignment = selectedAssignment,
        isMyTimeCardView = isMyTimeCardView
    )
