/*
 * Describes a JSON request body for Moshi: a company id, nested query settings, and an optional
 * search query. It has the same shape as ApprovalsRequestDto but is a separate type.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogRequestDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "queryParams") val queryParams: QueryParamsDto,
    @Json(name = "searchQuery") val searchQuery: String?
) {
    /**
     * Serialized under the queryParams key. limit, offset and sort are all required.
     */
    @JsonClass(generateAdapter = true)
    data class QueryParamsDto(
        @Json(name = "limit") val limit: Int,
        @Json(name = "offset") val offset: Int,
        @Json(name = "sort") val sort: String
    )
}
