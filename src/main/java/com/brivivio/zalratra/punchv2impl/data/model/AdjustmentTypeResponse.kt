/*
 * Nullable adjustment type record with an id, a name and a rate type, each defaulting to null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class AdjustmentTypeResponse(
    val id: Int? = null,
    val name: String? = null,
    val rateType: String? = null,
)
