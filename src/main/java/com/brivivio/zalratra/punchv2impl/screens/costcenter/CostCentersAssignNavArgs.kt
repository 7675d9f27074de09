/*
 * Holds the cost-center level item passed to the assign screen, marked Serializable.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

import java.io.Serializable

data class CostCentersAssignNavArgs(
    val costCenterLevelItem: CostCenterLevelItem,
) : Serializable
