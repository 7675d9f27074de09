/*
 * Holds a serializable cost-center code and description.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import java.io.Serializable

data class CostCenterValueItem(
    val code: String,
    val description: String,
) : Serializable {
    /**
     * Code "A1" with description "Sales" gives "A1 - Sales"; a blank code gives the description
     * only.
     */
    val fullName: String
        get() = if (code.isBlank()) description else "$code - $description"
}
