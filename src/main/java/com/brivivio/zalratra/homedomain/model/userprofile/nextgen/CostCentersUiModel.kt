/*
 * Description and code pair for a cost center, both defaulting to null.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class CostCentersUiModel(
    val description: String? = null,
    val code: String? = null
)
