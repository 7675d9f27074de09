/*
 * Bundles the cost-center levels to edit and an optional punch type, serializable for passing
 * between screens.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import java.io.Serializable

data class CostCenterPickerNavArgs(
    val inputCostCenters: List<CostCenterLevelItem>,
    val punchType: PunchType?,
) : Serializable
