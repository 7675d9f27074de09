/*
 * Composable content for the cost-center overview; it renders the coordinator's temporary labor
 * levels and recomposes whenever that state flow changes. Item clicks go to
 * ShowCostCentersItemClick, and organization and search clicks only pop the back stack. Dismissal
 * saves the temporary levels and commits them to the punch workflow state before leaving.
 */
package com.brivivio.zalratra.punch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersOverviewScreen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ShowCostCentersContent(
    private val coordinator: NewPunchCoordinator,
) : @Composable (Injector) -> Unit {

    @Composable
    override fun invoke(injector: Injector) {
        val temporaryLaborLevels by coordinator.temporaryLaborLevels.collectAsState()

        CostCentersOverviewScreen(
            injector = injector,
            laborLevelItems = temporaryLaborLevels,
            onItemClick = ShowCostCentersItemClick(coordinator),
            onOrganizationClick = {
                coordinator.coroutineScope.launch {
                    coordinator.navigatorDelegate.popBackStack()
                }
            },
            onSearchClick = {
                coordinator.coroutineScope.launch {
                    coordinator.navigatorDelegate.popBackStack()
                }
            },
            onDismiss = {
                coordinator.coroutineScope.launch {
                    coordinator.saveRecentCostCentersUseCase(coordinator.temporaryLaborLevels.value)
                    // A null workflow state stays null, so the levels and their display text apply
                    // only while a workflow exists.
                    coordinator._punchWorkflowState.update { state ->
                        state?.copy(
                            laborLevels = coordinator.temporaryLaborLevels.value,
                            costCentersText = coordinator.getCostCentersDisplayTextUseCase(
                                coordinator.temporaryLaborLevels.value
                            ),
                        )
                    }
                    coordinator.navigatorDelegate.popBackStack()
                    // Clearing must come last, because the save and the state update both read the
                    // temporary list, and clearing it earlier would commit an empty list.
                    coordinator.temporaryLaborLevels.emit(emptyList())
                }
            }
        )
    }
}
