/*
 * Holds one list of suggestion items as a single immutable value.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

data class CostCenterSuggestion(val costCenters: List<CostCenterSuggestionItem>)
