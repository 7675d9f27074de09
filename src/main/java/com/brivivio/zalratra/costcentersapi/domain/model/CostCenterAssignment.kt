/*
 * Holds one cost center chosen for a level; it is Serializable so it can be written into parcels
 * and selections.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

import java.io.Serializable

data class CostCenterAssignment(
    override val id: String,
    override val costCenterId: Int,
    override val level: Int,
    override val code: String,
    override val name: String,
    val isDefault: Boolean,
) : Serializable, CostCenterSuggestionItem
