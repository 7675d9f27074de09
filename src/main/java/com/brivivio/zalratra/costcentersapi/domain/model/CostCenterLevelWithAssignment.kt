/*
 * Describes a level either with a selected assignment or without one. Because the class is sealed,
 * a when over Assigned and Unassigned is exhaustive, and the shared level, description and
 * transferability fields stay readable without a cast.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

sealed class CostCenterLevelWithAssignment {
    abstract val level: Int
    abstract val description: String
    abstract val isTransferable: Boolean

    data class Assigned(
        override val level: Int,
        override val description: String,
        override val isTransferable: Boolean,
        val selectedAssignment: CostCenterAssignment,
    ) : CostCenterLevelWithAssignment()

    data class Unassigned(
        override val level: Int,
        override val description: String,
        override val isTransferable: Boolean,
    ) : CostCenterLevelWithAssignment()
}
