package com.brivivio.zalratra.punchimpl.domain.model

/**
 * Represents a single cost center.
 *
 * @property index Index of this cost center.
 * @property name Name associated with this cost center.
 * @property id Identifier of the cost center.
 * @property code Short code for the cost center.
 * @property description Human-readable description of the cost center.
 */
data class CostCenter(
    val index: Int,
    val name: String,
    val id: Int,
    val code: String,
    val description: String
) {
    /**
     * Human-readable full name.
     * Returns "code - description" when a code is present, or just "description" otherwise.
     */
    val fullName: String get() = if (code.isBlank()) description else "$code - $description"
}
