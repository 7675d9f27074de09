/*
 * Hosts the cost center assign screen as a navigation destination, turning its callbacks into
 * back-stack pops or a result returned to the previous screen.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun CostCentersAssignPickerScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    costCenterLevel: CostCenterLevelItem,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>
) {
    // The three lambdas are passed by position, so their order must match
    // CostCentersAssignScreen's parameters: a single pop, delivery of the picked
    // CostCenterLevelItem, then a double pop.
    CostCentersAssignScreen(
        injector,
        costCenterLevel,
        { navigator.navController.popBackStack() },
        { resultNavigator.navigateBack(it) },
        {
            // Leaves both this picker and the screen beneath it.
            navigator.navController.popBackStack()
            navigator.navController.popBackStack()
        }
    )
}
