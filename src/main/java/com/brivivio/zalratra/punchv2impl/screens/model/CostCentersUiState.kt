/*
 * Holds what the cost centers screen shows: the selected levels, their preformatted text, whether
 * they may be changed, and an optional string resource id for an error.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import androidx.annotation.StringRes

data class CostCentersUiState(
    val canChangeCostCenters: Boolean = false,
    val selectedCostCenters: List<CostCenterLevelItem> = emptyList(),
    val formattedCostCenters: String = "",
    @param:StringRes val costCentersError: Int? = null
) {
    companion object {
        /**
         * canChangeCostCenters defaults to true here, unlike the constructor's false.
         * costCentersError is never set by this factory, so it stays null.
         */
        fun create(
            costCenterLevelItems: List<CostCenterLevelItem>,
            canChangeCostCenters: Boolean = true,
            formattedCostCenters: String = ""
        ): CostCentersUiState {
            return CostCentersUiState(
                selectedCostCenters = costCenterLevelItems,
                formattedCostCenters = formattedCostCenters,
                canChangeCostCenters = canChangeCostCenters
            )
        }
    }
}
