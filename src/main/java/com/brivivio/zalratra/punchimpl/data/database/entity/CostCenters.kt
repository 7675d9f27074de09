/*
 * Pairs a labor level display string with the detailed level items behind it.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

data class CostCenters(
    val currentLaborLevelDisplayString: String,
    val currentLaborLevelDetailsList: List<CostCenterLevelItem>,
)
