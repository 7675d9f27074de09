/*
 * Holds the cost-center state a screen renders: the selected levels, their formatted text and
 * whether they may be changed.
 */
package com.brivivio.zalratra.punch.screens.model

data class CostCentersUiState(
    val canChangeCostCenters: Boolean = false,
    val selectedCostCenters: List<CostCenterLevelItem> = emptyList(),
    val formattedCostCenters: String = "",

    val costCentersError: Int? = null,
) {

    companion object {
        /**
         * Unlike the constructor, whose default is false, create allows changes unless told
         * otherwise, and it leaves costCentersError null.
         */
        fun create(costCenterLevelItems: List<CostCenterLevelItem>, canChangeCostCenters: Boolean = true, formattedCostCenters: String = "") = CostCentersUiState(
            canChangeCostCenters = canChangeCostCenters,
            selectedCostCenters = costCenterLevelItems,
            formattedCostCenters = formattedCostCenters,
        )
    }
}
