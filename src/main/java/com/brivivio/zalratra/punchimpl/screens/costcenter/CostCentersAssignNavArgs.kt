/*
 * Carries the one cost-center level that the assign screen opens for, serializable so it can be
 * passed through navigation.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.io.Serializable

data class CostCentersAssignNavArgs(val costCenterLevelItem: CostCenterLevelItem) : Serializable
