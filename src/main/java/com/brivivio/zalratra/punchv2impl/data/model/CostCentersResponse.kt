/*
 * Cost center model in which id, name and detail all default to null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class CostCentersResponse(
    val id: Int? = null,
    val name: String? = null,
    val detail: DetailResponse? = null,
)
