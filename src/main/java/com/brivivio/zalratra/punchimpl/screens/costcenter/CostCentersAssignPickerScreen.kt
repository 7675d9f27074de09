/*
 * Connects the cost center assign screen to navigation: back pops one screen, picking a level
 * returns it to the caller as a result, and home pops two screens.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun CostCentersAssignPickerScreen(
    navigator: ScreenNavigator,
    costCenterLevel: CostCenterLevelItem,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>
) {
    // Each lambda is remembered per navigator, so recompositions pass the same callback instances
    // unless the navigator changes.
    CostCentersAssignScreen(
        costCenterLevel = costCenterLevel,
        navigationBack = remember(navigator) { { navigator.popBackStack() } },
        navigateBackCostCenter = remember(resultNavigator) { { selectedCostCenter: CostCenterLevelItem -> resultNavigator.navigateBack(selectedCostCenter) } },
        navigateHome = remember(navigator) { { navigator.popBackStack(); navigator.popBackStack() } },
    )
}
