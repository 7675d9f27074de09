/*
 * Models a cost center's id, name and nested DetailResponse as parsed by Moshi; each field may be
 * null.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCentersResponse(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "detail")
    val detail: DetailResponse? = null
)
