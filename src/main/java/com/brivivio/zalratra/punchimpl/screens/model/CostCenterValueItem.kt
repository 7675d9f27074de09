/*
 * Holds a serializable cost center value; fullName shows "code - description", or description
 * alone when code is blank.
 */
package com.brivivio.zalratra.punchimpl.screens.model

import java.io.Serializable

data class CostCenterValueItem(
    val id: Int?,
    val code: String,
    val description: String,
) : Serializable {
    val fullName: String
        get() = if (code.isBlank()) description else "$code - $description"
}
