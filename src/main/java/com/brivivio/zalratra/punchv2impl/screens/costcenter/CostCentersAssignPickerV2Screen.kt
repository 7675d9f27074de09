/*
 * Wraps the cost-center assign screen as a navigation destination and maps its back, save and
 * close callbacks onto navigator actions.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun CostCentersAssignPickerV2Screen(
    navigator: ScreenNavigator,
    costCenterLevel: CostCenterLevelItem,
    resultNavigator: ResultBackNavigator<CostCenterLevelItem>,
) {
    return CostCentersAssignScreen(
        costCenterLevel = costCenterLevel,
        onBackButtonClick = { navigator.navigateUp() },
        onSaveButtonClick = { costCenterLevelItem ->
            resultNavigator.navigateBack(costCenterLevelItem)
        },
        onCloseButtonClick = {
            navigator.navigateUp()
            navigator.navigateUp()
        },
    )
}
