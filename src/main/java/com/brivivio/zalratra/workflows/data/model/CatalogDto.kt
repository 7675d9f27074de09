/*
 * Models a JSON response that Moshi parses into a total count and a list of items. Each item
 * carries a numeric id and three text fields.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogDto(
    @Json(name = "totalCount") val totalCount: Int,
    @Json(name = "data") val data: List<CatalogItemDto>
) {
    /**
     * All four fields are non-null, so the generated adapter fails if any of them is missing or
     * null in the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class CatalogItemDto(
        @Json(name = "id") val id: Long,
        @Json(name = "designDescription") val designDescription: String,
        @Json(name = "designName") val designName: String,
        @Json(name = "categoryName") val categoryName: String
    )
}
