/*
 * Cost center model; every field is nullable and defaults to null.
 */
package com.brivivio.zalratra.punchimpl.data.model

data class CostCentersResponse(
    val id: Int? = null,
    val name: String? = null,
    val detail: DetailResponse? = null
)
