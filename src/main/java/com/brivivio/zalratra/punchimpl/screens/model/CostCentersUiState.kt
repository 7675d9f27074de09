/*
 * Holds the cost center section's screen state: whether levels may be changed, the selected
 * levels, their formatted text and an optional error resource value.
 */
package com.brivivio.zalratra.punchimpl.screens.model

data class CostCentersUiState(
    val canChangeCostCenters: Boolean = false,
    val selectedCostCenters: List<CostCenterLevelItem> = emptyList(),
    val formattedCostCenters: String = "",
    val costCentersError: Int? = null,
) {
    companion object {
        /**
         * Unlike the constructor defaults, this factory allows changes by default and leaves the
         * error null.
         */
        fun create(
            costCenterLevelItems: List<CostCenterLevelItem>,
            canChangeCostCenters: Boolean = true,
            formattedCostCenters: String = "",
        ) = CostCentersUiState(
            canChangeCostCenters = canChangeCostCenters,
            selectedCostCenters = costCenterLevelItems,
            formattedCostCenters = formattedCostCenters,
        )
    }
}
