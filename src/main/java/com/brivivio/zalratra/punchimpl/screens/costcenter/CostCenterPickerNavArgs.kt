package com.brivivio.zalratra.punchimpl.screens.costcenter

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.io.Serializable

/**
 * Navigation arguments for the cost center picker.
 */
data class CostCenterPickerNavArgs(
    val inputCostCenters: List<CostCenterLevelItem>,
    val punchType: PunchType?,
): Serializable
