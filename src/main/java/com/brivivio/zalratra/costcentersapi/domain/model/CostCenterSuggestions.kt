/*
 * Groups several CostCenterSuggestion values, in list order, into one value.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

data class CostCenterSuggestions(
    val suggestions: List<CostCenterSuggestion>
)
