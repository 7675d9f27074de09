/*
 * Holds one cost center's optional description and code, both defaulting to null.
 */
package com.brivivio.zalratra.profile.presentation.model

data class CostCenters(
    val description: String? = null,
    val code: String? = null,
)
