package com.brivivio.zalratra.costcentersapi.domain.model

import java.io.Serializable

/**
 * Serializable, as its CostCenterAssignment elements are, so the whole list can be passed back as
 * a navigation result.
 */
data class CostCenterSelection(
    val assignments: List<CostCenterAssignment>,
) : Serializable
