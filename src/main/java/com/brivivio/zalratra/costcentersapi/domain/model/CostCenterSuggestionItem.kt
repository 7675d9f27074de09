/*
 * Read-only name, level, code and ids shared by every implementation of this sealed type.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

sealed interface CostCenterSuggestionItem {
    val name: String
    val level: Int
    val code: String
    val id: String
    val costCenterId: Int
}
