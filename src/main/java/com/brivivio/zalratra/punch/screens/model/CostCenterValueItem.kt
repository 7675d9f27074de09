/*
 * A selectable cost-center value whose display name joins its code and description.
 */
package com.brivivio.zalratra.punch.screens.model

import java.io.Serializable

data class CostCenterValueItem(
    val id: Int?,
    val code: String,
    val description: String,
    val isSelected: Boolean = false,
) : Serializable {
    /**
     * Computed on each read. For example, code "A1" and description "Rent" give "A1 - Rent", and a
     * blank code gives just "Rent".
     */
    val fullName: String get() =
        if (code.isBlank()) {
            description
        } else {
            "$code - $description"
        }
}
